package com.velvenia.jdd.customer;

/**
 * A download that cannot go on because of its source (the line answers with an error, or it is
 * no usable m3u8 playlist), as opposed to a passing I/O failure.
 */
public class DownLoadExpection extends Exception {

    public DownLoadExpection(String message) {
        super(message);
    }
}
