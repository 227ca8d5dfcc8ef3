-- Stand-in for the app's server, written for this project: sample data. Dates are relative to today.
-- Image paths and the help page are relative to <address>api/service/; the server makes them absolute.
INSERT INTO config VALUES ('rsurl', 'img/ad/start.jpg'), ('rst', '3'), ('protocol', '示例商贸服务协议'),
  ('about', '示例商贸：业务员的销售管理助手'), ('website', 'http://127.0.0.1/'), ('hurl', 'help.html'),
  ('servicetel', '400-800-8888');

INSERT INTO area VALUES ('3200', '江苏省', NULL), ('3201', '南京市', '3200'), ('3202', '无锡市', '3200'),
  ('3205', '苏州市', '3200'), ('3210', '扬州市', '3200'), ('3300', '浙江省', NULL), ('3301', '杭州市', '3300'),
  ('3302', '宁波市', '3300'), ('3303', '温州市', '3300');

-- every password is 123456 (the app sends its lowercase hex MD5)
INSERT INTO member VALUES
  (1, 'wangjl', 'e10adc3949ba59abbe56e057f20f883e', '王经理', 'img/avatar/1.png', '示例商贸江浙分公司', 1, NULL),
  (2, 'zhangsan', 'e10adc3949ba59abbe56e057f20f883e', '张三', 'img/avatar/2.png', '示例商贸江浙分公司', 0, 1),
  (3, 'lisi', 'e10adc3949ba59abbe56e057f20f883e', '李四', 'img/avatar/3.png', '示例商贸江浙分公司', 0, 1);

INSERT INTO menu VALUES
  (1, '问题订单', 'img/menu/1.png', '#E53935'), (2, '预警订单', 'img/menu/2.png', '#FB8C00'),
  (3, '餐饮指标', 'img/menu/3.png', '#43A047'), (4, '餐饮排名', 'img/menu/4.png', '#00897B'),
  (5, '商家指标', 'img/menu/5.png', '#1E88E5'), (6, '商家排名', 'img/menu/6.png', '#3949AB'),
  (7, '商采指标', 'img/menu/7.png', '#8E24AA'), (8, '商采排名', 'img/menu/8.png', '#D81B60'),
  (9, '品牌指标', 'img/menu/9.png', '#6D4C41'), (10, '品牌排名', 'img/menu/10.png', '#546E7A'),
  (11, '餐饮促销', 'img/menu/11.png', '#F4511E'), (12, '商家促销', 'img/menu/12.png', '#C0CA33'),
  (14, '品牌活动', 'img/menu/14.png', '#00ACC1'), (16, '餐饮交易', 'img/menu/16.png', '#7CB342'),
  (17, '商家交易', 'img/menu/17.png', '#5E35B1'), (18, '品牌交易', 'img/menu/18.png', '#FFB300'),
  (19, '全部订单', 'img/menu/19.png', '#FF9500'), (21, '每日订单', 'img/menu/21.png', '#039BE5'),
  (22, '上报位置', 'img/menu/22.png', '#E91E63'), (23, '城市每日订单', 'img/menu/23.png', '#009688'),
  (24, '省区每日订单', 'img/menu/24.png', '#795548'), (25, '城市餐饮交易', 'img/menu/25.png', '#3F51B5'),
  (26, '省区餐饮交易', 'img/menu/26.png', '#9C27B0'), (27, '城市商家交易', 'img/menu/27.png', '#607D8B'),
  (28, '省区商家交易', 'img/menu/28.png', '#CDDC39'), (30, '个人中心', 'img/menu/30.png', '#FF5722');
-- the manager has every menu; the salesmen lack the province-level ones
INSERT INTO member_menu SELECT 1, id, id FROM menu;
INSERT INTO member_menu SELECT m.id, n.id, n.id FROM member m, menu n WHERE m.ismag = 0 AND n.id NOT IN (24, 26, 28);

INSERT INTO member_area VALUES (1, '3200', 1), (1, '3300', 2), (2, '3201', 1), (2, '3205', 2), (2, '3210', 3),
  (3, '3301', 1), (3, '3302', 2), (3, '3202', 3);

-- accounts: id, kind, name, salesman, city, opened (months back from today), contact, phone, address, lng, lat
INSERT INTO account SELECT id, kind, name, uid, ac, DATEADD('MONTH', -m, CURRENT_DATE), pes, pho, addr, lng, lat FROM (VALUES
  (101, 'R', '金陵小厨', 2, '3201', 0, '刘师傅', '13951000101', '南京市鼓楼区中山路18号', 118.78, 32.06),
  (102, 'R', '秦淮人家', 2, '3201', 1, '陈老板', '13951000102', '南京市秦淮区夫子庙贡院街5号', 118.79, 32.02),
  (103, 'R', '姑苏食府', 2, '3205', 2, '周经理', '13951000103', '苏州市姑苏区观前街66号', 120.62, 31.31),
  (104, 'R', '扬州早茶馆', 2, '3210', 4, '吴店长', '13951000104', '扬州市广陵区东关街9号', 119.44, 32.39),
  (105, 'R', '西湖楼外楼', 3, '3301', 0, '郑主厨', '13951000105', '杭州市西湖区孤山路30号', 120.15, 30.26),
  (106, 'R', '宁波海鲜坊', 3, '3302', 1, '王老板', '13951000106', '宁波市海曙区中山西路12号', 121.55, 29.87),
  (107, 'R', '太湖渔家', 3, '3202', 3, '冯师傅', '13951000107', '无锡市滨湖区太湖大道88号', 120.29, 31.52),
  (108, 'R', '钱塘面馆', 3, '3301', 5, '褚店长', '13951000108', '杭州市上城区河坊街21号', 120.17, 30.24),
  (109, 'R', '鼓楼烧烤', 2, '3201', 0, '卫老板', '13951000109', '南京市鼓楼区湖南路3号', 118.77, 32.07),
  (110, 'R', '拱墅小炒', 3, '3301', 0, '蒋老板', '13951000110', '杭州市拱墅区湖墅南路7号', 120.15, 30.29),
  (201, 'M', '苏果生鲜配送', 2, '3201', 0, '沈经理', '13952000201', '南京市玄武区珠江路100号', 118.79, 32.05),
  (202, 'M', '姑苏粮油批发', 2, '3205', 2, '韩经理', '13952000202', '苏州市吴中区东吴北路5号', 120.63, 31.27),
  (203, 'M', '维扬调味品行', 2, '3210', 3, '杨经理', '13952000203', '扬州市邗江区文昌西路2号', 119.40, 32.39),
  (204, 'M', '杭城冻品仓', 3, '3301', 0, '朱经理', '13952000204', '杭州市余杭区文一西路9号', 120.07, 30.29),
  (205, 'M', '甬江蔬果行', 3, '3302', 1, '秦经理', '13952000205', '宁波市江北区人民路8号', 121.56, 29.89),
  (206, 'M', '锡城酒水商行', 3, '3202', 4, '尤经理', '13952000206', '无锡市梁溪区中山路50号', 120.31, 31.57),
  (207, 'M', '金陵干货铺', 2, '3201', 0, '许经理', '13952000207', '南京市建邺区江东中路4号', 118.73, 32.00),
  (208, 'M', '西溪茶叶行', 3, '3301', 1, '何经理', '13952000208', '杭州市西湖区天目山路6号', 120.12, 30.28),
  (301, 'P', '南京大学食堂', 2, '3201', 0, '吕主任', '13953000301', '南京市栖霞区仙林大道163号', 118.96, 32.12),
  (302, 'P', '苏州工业园区餐厅', 2, '3205', 3, '施主任', '13953000302', '苏州市工业园区星湖街1号', 120.74, 31.27),
  (303, 'P', '浙江大学食堂', 3, '3301', 0, '张主任', '13953000303', '杭州市西湖区余杭塘路866号', 120.09, 30.30),
  (304, 'P', '宁波港职工餐厅', 3, '3302', 2, '孔主任', '13953000304', '宁波市北仑区明州路1号', 121.85, 29.90),
  (401, 'B', '海天调味', 2, '3201', 0, '曹代表', '13954000401', '南京市江宁区将军大道1号', 118.82, 31.95),
  (402, 'B', '金龙鱼粮油', 2, '3205', 2, '严代表', '13954000402', '苏州市相城区阳澄湖大道2号', 120.64, 31.37),
  (403, 'B', '青岛啤酒', 3, '3301', 0, '华代表', '13954000403', '杭州市滨江区江南大道3号', 120.21, 30.21),
  (404, 'B', '双汇冷鲜', 3, '3302', 1, '金代表', '13954000404', '宁波市鄞州区天童南路4号', 121.55, 29.82),
  (405, 'B', '恒顺香醋', 2, '3210', 0, '魏代表', '13954000405', '扬州市广陵区运河南路5号', 119.45, 32.38)
) v(id, kind, name, uid, ac, m, pes, pho, addr, lng, lat);

INSERT INTO goods VALUES
  (1, '海天金标生抽 1.9L', 'img/goods/1.jpg', '调味品', '瓶', 18.50, 22.00),
  (2, '金龙鱼大豆油 5L', 'img/goods/2.jpg', '粮油', '桶', 59.90, 69.00),
  (3, '青岛啤酒经典 500ml×12', 'img/goods/3.jpg', '酒水', '箱', 48.00, 56.00),
  (4, '双汇冷鲜五花肉 1kg', 'img/goods/4.jpg', '肉类', '袋', 32.00, 36.00),
  (5, '恒顺香醋 500ml', 'img/goods/5.jpg', '调味品', '瓶', 6.50, 8.00),
  (6, '五常大米 10kg', 'img/goods/6.jpg', '粮油', '袋', 75.00, 89.00),
  (7, '冷冻虾仁 500g', 'img/goods/7.jpg', '冻品', '包', 39.00, 45.00),
  (8, '新鲜西兰花 5kg', 'img/goods/8.jpg', '蔬果', '箱', 28.00, 32.00),
  (9, '太太乐鸡精 1kg', 'img/goods/9.jpg', '调味品', '袋', 26.50, 30.00),
  (10, '农夫山泉 550ml×24', 'img/goods/10.jpg', '酒水', '箱', 30.00, 36.00);

-- 150 orders: buyers are restaurants or (every fifth) purchasers, sellers merchants or (every third) brands;
-- the first 20 are today's, the others spread over the last six months; states 2..6 in turn
INSERT INTO orders SELECT 'OD' || (100000 + x),
  CASE WHEN MOD(x, 5) = 4 THEN CASE MOD(x, 2) WHEN 0 THEN 301 ELSE 303 END + MOD(x / 10, 2)
       ELSE CASE MOD(x, 2) WHEN 0 THEN 101 ELSE 105 END + MOD(x / 2, 4) END,
  CASE WHEN MOD(x, 3) = 0 THEN 401 + MOD(x / 3, 4) ELSE 201 + MOD(x / 3, 6) END,
  t, DATEADD('HOUR', 26, t), 2 + MOD(x + x / 5, 5),
  CASE MOD(x, 3) WHEN 0 THEN 1 WHEN 1 THEN 9 ELSE 10 END,
  CASE MOD(x, 3) WHEN 0 THEN '货到付款' WHEN 1 THEN '支付宝支付' ELSE '微信支付' END, 0,
  CASE MOD(x, 4) WHEN 0 THEN 0 ELSE 5 END, '满200元免运费', MOD(x, 3) * 5, MOD(x, 2) * 2,
  CASE MOD(x, 4) WHEN 1 THEN 3 ELSE 0 END,
  CASE WHEN 2 + MOD(x + x / 5, 5) >= 5 THEN '1390000' || LPAD(CAST(MOD(x, 1000) AS VARCHAR), 4, '0') END,
  '13800000001', CASE MOD(x, 3) WHEN 0 THEN '请尽快送达' WHEN 1 THEN '' ELSE '放门卫处' END,
  CASE MOD(x, 2) WHEN 0 THEN '个人' ELSE '餐饮管理有限公司' END,
  CASE WHEN MOD(x, 9) IN (1, 6) THEN 1 ELSE 0 END,
  CASE MOD(x, 7) WHEN 2 THEN 1 WHEN 5 THEN 2 ELSE 0 END,
  CASE WHEN MOD(x, 7) IN (2, 5) THEN 1 + MOD(x, 3) END,
  CASE WHEN MOD(x, 7) IN (2, 5) THEN CASE MOD(x, 3) WHEN 0 THEN '配送超时' WHEN 1 THEN '商品缺货' ELSE '价格争议' END END,
  CASE WHEN MOD(x, 7) IN (2, 5) THEN CASE MOD(x, 3) WHEN 0 THEN '超过约定时间仍未送达' WHEN 1 THEN '部分商品缺货未发' ELSE '买家对结算价格有异议' END END
FROM (SELECT x, DATEADD('MINUTE', CASE WHEN x <= 20 THEN 480 + x * 20 ELSE 420 + MOD(x * 37, 720) END,
  DATEADD('DAY', CASE WHEN x <= 20 THEN 0 ELSE -MOD(x * 11, 180) END, CAST(CURRENT_DATE AS TIMESTAMP))) t
  FROM (SELECT CAST(X AS INT) x FROM SYSTEM_RANGE(1, 150)));

-- one to three goods per order, one to four promotions per order
INSERT INTO order_goods SELECT o.odcode, g.id, 1 + MOD(o.x + s * 5, 9), g.cp, s
  FROM (SELECT odcode, CAST(SUBSTRING(odcode, 3) AS INT) - 100000 x FROM orders) o,
       (SELECT CAST(X AS INT) s FROM SYSTEM_RANGE(1, 3)) r, goods g
  WHERE s <= 1 + MOD(o.x, 3) AND g.id = 1 + MOD(o.x * 3 + s * 7, 10);
INSERT INTO order_prom SELECT o.odcode, s, CASE s WHEN 1 THEN '满100减10' WHEN 2 THEN '买二送一' WHEN 3 THEN '新客立减5元' ELSE '积分双倍' END
  FROM (SELECT odcode, CAST(SUBSTRING(odcode, 3) AS INT) - 100000 x FROM orders) o,
       (SELECT CAST(X AS INT) s FROM SYSTEM_RANGE(1, 4)) r
  WHERE s <= 1 + MOD(o.x, 4);

-- monthly targets of each salesman for this month and the five before
INSERT INTO target SELECT m.id, k.kind, CAST(DATE_TRUNC('MONTH', DATEADD('MONTH', -n, CURRENT_DATE)) AS DATE),
  k.a + MOD(n, 2), k.o + m.id + n, k.y + 100 * (m.id + n)
  FROM member m, (SELECT CAST(X AS INT) n FROM SYSTEM_RANGE(0, 5)) r,
       (VALUES ('R', 2, 6, 1500), ('M', 1, 5, 1200), ('P', 1, 3, 800), ('B', 1, 4, 1000)) k(kind, a, o, y)
  WHERE m.ismag = 0;

-- brand promotion figures per brand for this month and the five before
INSERT INTO prom SELECT a.id, CAST(DATE_TRUNC('MONTH', DATEADD('MONTH', -n, CURRENT_DATE)) AS DATE),
  5 + MOD(a.id + n, 4), 120 + 10 * MOD(a.id * 3 + n, 7), 60 + 5 * MOD(a.id + n, 5), 40 + MOD(a.id * 7 + n, 9),
  20 + MOD(a.id + 2 * n, 6), 15 + MOD(a.id + n, 5), 10 + MOD(a.id + n, 3), 30 + MOD(a.id * 2 + n, 8),
  4 + MOD(a.id + n, 3), 12 + MOD(a.id + n, 5), 2 + MOD(a.id + n, 2), 6 + MOD(a.id + n, 4), 1 + MOD(a.id + n, 2), 3 + MOD(a.id + n, 3)
  FROM account a, (SELECT CAST(X AS INT) n FROM SYSTEM_RANGE(0, 5)) r WHERE a.kind = 'B';
