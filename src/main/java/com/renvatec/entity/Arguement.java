package com.renvatec.entity;

import java.io.Serializable;

/**
 * One entry of a delivery batch's dispute, as /c_order/usertroversy lists it (data.list[]).
 * Filled by Gson by field name. utime is epoch seconds as text; type is who wrote the entry
 * ("0" user, "1" distributor, "2" arbitration) and result its outcome ("0" pending, "1" agreed,
 * "2" refused, "3" arbitrated).
 */
public class Arguement implements Serializable{
	private String id;
	private String message;
	private String dispute_amount;
	private String utime;
	private String type;
	private String result;
	private Shop shop;
	public String getId(){
		return id;
	}
	public String getMessage(){
		return message;
	}
	public String getDispute_amount(){
		return dispute_amount;
	}
	public String getUtime(){
		return utime;
	}
	public String getType(){
		return type;
	}
	public String getResult(){
		return result;
	}
	public Shop getShop(){
		return shop;
	}
}
