/*
 * Plain serializable holder for one search-history record, with public fields and no JSON
 * handling.
 */
package com.renvatec.entity;

import java.io.Serializable;

public class Search_histoary implements Serializable
{
 public long id;
 public long user_id;
 public String ctime;
 public String utime;
 public String keyword;
 public int hit;
 public int is_del;
 public String platform; 
}
