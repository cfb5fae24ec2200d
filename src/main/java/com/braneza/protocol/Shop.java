/*
 * Serializable bean for one shop record, holding every field as a String except lat and lng, which
 * are plain Object references. Each field has a matching getter and setter that store or return
 * the reference with no checks or conversion, so whatever a caller sets comes back unchanged.
 */
package com.braneza.protocol;

import java.io.Serializable;

/**
 * Implements Serializable so instances can go through Java object serialization; lat and lng
 * serialize only if the objects stored in them are serializable too.
 */
public class Shop implements Serializable
{
	public void setPlatform(String platform){
		this.platform = platform;
	}
	public void setUtime(String utime){
		this.utime = utime;
	}
	public void setArea_id(String area_id){
		this.area_id = area_id;
	}
	public void setZip_code(String zip_code){
		this.zip_code = zip_code;
	}
	public void setStatus(String status){
		this.status = status;
	}
	public void setIs_default(String is_default){
		this.is_default = is_default;
	}
	/**
	 * Any object is accepted here, so readers of getLng must know or check which type was stored
	 * before casting.
	 */
	public void setLng(Object lng){
		this.lng = lng;
	}
	public void setType(String type){
		this.type = type;
	}
	public void setCtime(String ctime){
		this.ctime = ctime;
	}
	public void setCreator_id(String creator_id){
		this.creator_id = creator_id;
	}
	public void setShop_type(String shop_type){
		this.shop_type = shop_type;
	}
	public void setId(String id){
		this.id = id;
	}
	public void setContact_mobile(String contact_mobile){
		this.contact_mobile = contact_mobile;
	}
	public void setAddress(String address){
		this.address = address;
	}
	public void setName(String name){
		this.name = name;
	}
	public void setContact_name(String contact_name){
		this.contact_name = contact_name;
	}
	public void setIs_del(String is_del){
		this.is_del = is_del;
	}
	public void setUser_id(String user_id){
		this.user_id = user_id;
	}
	public void setBest_time(String best_time){
		this.best_time = best_time;
	}
	/**
	 * Like setLng, this takes any object with no type check.
	 */
	public void setLat(Object lat){
		this.lat = lat;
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

	/**
	 * Fields are declared after the accessors and there is no constructor, so each one stays null
	 * until its setter is called.
	 */
	private String platform;
	private String utime;
	private String area_id;
	private String zip_code;
	private String status;
	/**
	 * Kept as a string rather than a boolean, so callers compare string values instead of testing
	 * true or false.
	 */
	private String is_default;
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
	/**
	 * Also a string flag, handled the same way as is_default.
	 */
	private String is_del;
	private String user_id;
	private String best_time;
	private Object lat;
}
