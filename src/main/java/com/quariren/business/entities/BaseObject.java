package com.quariren.business.entities;

import java.io.Serializable;

/**
 * 实体基类
 * 
 * 
 */
public abstract class BaseObject implements Serializable {
	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 5870059972289808903L;
}
