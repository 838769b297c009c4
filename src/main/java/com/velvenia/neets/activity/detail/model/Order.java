/*
 * Holds the lowercase strings asc and desc as static fields, which are not final.
 */
package com.velvenia.neets.activity.detail.model;

public class Order {
   public static String ASC="asc";
   public static String DESC="desc";


}
