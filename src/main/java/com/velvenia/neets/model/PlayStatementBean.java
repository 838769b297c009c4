/*
 * Declares an empty class with no fields or methods at all.
 */
package com.velvenia.neets.model;

public class PlayStatementBean {
}
