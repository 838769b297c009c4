/*
 * Reuses FileProvider unchanged under its own class name.
 */
package com.velvenia.jdd.providers;

import android.support.v4.content.FileProvider;

public class CsjProvider extends FileProvider {

}
