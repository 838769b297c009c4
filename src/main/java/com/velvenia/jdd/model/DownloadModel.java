/*
 * Empty implementation of DownloadContract.Model that declares no members and makes no requests.
 */
package com.velvenia.jdd.model;

import com.velvenia.jdd.contract.DownloadContract;

public class DownloadModel implements DownloadContract.Model {
}
