/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.velvenia.neets.model.communitybean;

public class PushCommentBean {
}
