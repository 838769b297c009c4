/*
 * Checked exception with no message or cause, so throwers must declare it.
 */
package com.velvenia.neets.model.error;

public class InvalidLoginException extends Exception {

  public InvalidLoginException() {
  }
}
