-- Stand-in for the app's server, written for this project: schema of the in-memory H2 database.
CREATE TABLE config (k VARCHAR(32) PRIMARY KEY, v VARCHAR(500));
-- provinces have pac NULL; cities name their province in pac
CREATE TABLE area (ac VARCHAR(8) PRIMARY KEY, an VARCHAR(32), pac VARCHAR(8));
CREATE TABLE member (id INT PRIMARY KEY, acc VARCHAR(32) UNIQUE, pw VARCHAR(32), nik VARCHAR(32), img VARCHAR(200),
  cpn VARCHAR(64), ismag INT, mgr INT);
CREATE TABLE session (sid VARCHAR(40) PRIMARY KEY, mid INT, tm TIMESTAMP);
CREATE TABLE menu (id INT PRIMARY KEY, title VARCHAR(32), icon VARCHAR(200), color VARCHAR(7));
CREATE TABLE member_menu (mid INT, menu INT, seq INT);
CREATE TABLE member_area (mid INT, ac VARCHAR(8), seq INT);
CREATE TABLE location (id INT AUTO_INCREMENT PRIMARY KEY, mid INT, lng DOUBLE, lat DOUBLE, tm TIMESTAMP);
-- kind: R restaurant, M merchant, P purchaser, B brand; uid = the salesman who opened it
CREATE TABLE account (id INT PRIMARY KEY, kind CHAR(1), name VARCHAR(64), uid INT, ac VARCHAR(8), opened DATE,
  pes VARCHAR(32), pho VARCHAR(20), addr VARCHAR(128), lng DOUBLE, lat DOUBLE);
CREATE TABLE goods (id INT PRIMARY KEY, name VARCHAR(64), img VARCHAR(200), skun VARCHAR(32), unit VARCHAR(8),
  cp DECIMAL(10,2), pp DECIMAL(10,2));
-- pbst: 0 no problem, 1 open problem, 2 sent to manager, 3 solved; warn 1 = warning order
CREATE TABLE orders (odcode VARCHAR(20) PRIMARY KEY, buyer INT, seller INT, odtm TIMESTAMP, arvtime TIMESTAMP,
  state INT, paytp INT, paytpn VARCHAR(16), alipayid INT, postage DECIMAL(10,2), ptgdesc VARCHAR(64),
  cpmny DECIMAL(10,2), intmny DECIMAL(10,2), bmny DECIMAL(10,2), distel VARCHAR(20), mastel VARCHAR(20),
  remark VARCHAR(128), invhed VARCHAR(64), warn INT, pbst INT, pbtp INT, pbtpn VARCHAR(16), pbdes VARCHAR(128));
CREATE TABLE order_goods (odcode VARCHAR(20), gdid INT, qut INT, cp DECIMAL(10,2), seq INT);
CREATE TABLE order_prom (odcode VARCHAR(20), seq INT, prn VARCHAR(64));
-- monthly targets of a salesman per kind (R, M, P, B); mon = first day of the month
CREATE TABLE target (uid INT, kind CHAR(1), mon DATE, opastd INT, odnstd INT, odmstd INT);
-- brand promotion figures per brand and month
CREATE TABLE prom (bdid INT, mon DATE, qut INT, pcnt INT, gift INT, actn INT, usen INT, husen INT,
  dhqut INT, dhcnt INT, ydqut INT, ydcnt INT, jdqut INT, jdcnt INT, ndqut INT, ndcnt INT);
-- an order with its computed amounts: gdmny goods total, gdtol goods count, paymny what the buyer pays
CREATE VIEW ov AS SELECT x.*, x.gdmny + x.postage - x.cpmny - x.intmny - x.bmny paymny FROM (
  SELECT o.*, b.kind bkind, b.name buyn, b.pho buytel, b.uid buid, b.ac bac, s.kind skind,
  s.name seln, s.pho sptel, s.uid suid, s.ac sac,
  (SELECT SUM(g.qut * g.cp) FROM order_goods g WHERE g.odcode = o.odcode) gdmny,
  (SELECT SUM(g.qut) FROM order_goods g WHERE g.odcode = o.odcode) gdtol
  FROM orders o JOIN account b ON b.id = o.buyer JOIN account s ON s.id = o.seller) x;
