/*
 * Plain serializable bean for a shop record: private fields reached through one setter and one
 * getter each, with no parsing or validation between them. Every field is a String except the
 * coordinates lng and lat, which are typed Object. A getter returns exactly what its setter
 * stored, or null if it was never set.
 */
package com.renvatec.entity;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be written whole, but only while lng and lat hold
 * serializable objects; anything else makes serialization throw NotSerializableException.
 */
public class Shop implements Serializable{
	private String platform;
	private String utime;
	private String area_id;
	private String zip_code;
	/**
	 * status, is_default and is_del are stored as Strings, so flag values arrive as text and must
	 * be compared as text.
	 */
	private String status;
	private String is_default;
	/**
	 * Declared as Object so any value can be stored here, which means callers must test the
	 * runtime type of what getLng returns before casting.
	 */
	private Object lng;
	private String type;
	private String ctime;
	private String creator_id;
	private String shop_type;
	private String id;
	private String contact_mobile;
	private String address;
	private String name;
	private String contact_name;
	private String is_del;
	private String user_id;
	private String best_time;
	/**
	 * Typed Object like lng, so the same type check applies to what getLat returns.
	 */
	private Object lat;
	public void setPlatform(String platform){
		this.platform=platform;
	}
	public void setUtime(String utime){
		this.utime=utime;
	}
	public void setArea_id(String area_id){
		this.area_id=area_id;
	}
	public void setZip_code(String zip_code){
		this.zip_code=zip_code;
	}
	public void setStatus(String status){
		this.status=status;
	}
	public void setIs_default(String is_default){
		this.is_default=is_default;
	}
	/**
	 * No conversion happens here; getLng later returns the same object that was passed in.
	 */
	public void setLng(Object lng){
		this.lng=lng;
	}
	public void setType(String type){
		this.type=type;
	}
	public void setCtime(String ctime){
		this.ctime=ctime;
	}
	public void setCreator_id(String creator_id){
		this.creator_id=creator_id;
	}
	public void setShop_type(String shop_type){
		this.shop_type=shop_type;
	}
	public void setId(String id){
		this.id=id;
	}
	public void setContact_mobile(String contact_mobile){
		this.contact_mobile=contact_mobile;
	}
	public void setAddress(String address){
		this.address=address;
	}
	public void setName(String name){
		this.name=name;
	}
	public void setContact_name(String contact_name){
		this.contact_name=contact_name;
	}
	public void setIs_del(String is_del){
		this.is_del=is_del;
	}
	public void setUser_id(String user_id){
		this.user_id=user_id;
	}
	public void setBest_time(String best_time){
		this.best_time=best_time;
	}
	public void setLat(Object lat){
		this.lat=lat;
	}
	public String getPlatform(){
		return this.platform;
	}
	public String getUtime(){
		return this.utime;
	}
	public String getArea_id(){
		return this.area_id;
	}
	public String getZip_code(){
		return this.zip_code;
	}
	public String getStatus(){
		return this.status;
	}
	public String getIs_default(){
		return this.is_default;
	}
	public Object getLng(){
		return this.lng;
	}
	public String getType(){
		return this.type;
	}
	public String getCtime(){
		return this.ctime;
	}
	public String getCreator_id(){
		return this.creator_id;
	}
	public String getShop_type(){
		return this.shop_type;
	}
	public String getId(){
		return this.id;
	}
	public String getContact_mobile(){
		return this.contact_mobile;
	}
	public String getAddress(){
		return this.address;
	}
	public String getName(){
		return this.name;
	}
	public String getContact_name(){
		return this.contact_name;
	}
	public String getIs_del(){
		return this.is_del;
	}
	public String getUser_id(){
		return this.user_id;
	}
	public String getBest_time(){
		return this.best_time;
	}
	public Object getLat(){
		return this.lat;
	}
}
