/*
 * Copies an M3U8Task's local id, video and resource beans, progress, formatted speed, state and
 * size into a new M3u8DownLoadBean.
 */
package com.velvenia.neets.http.m3u8;

public class BeanUtil {

    public static M3u8DownLoadBean m3Task2M3u8Down(M3U8Task task) {
        M3u8DownLoadBean bean = new M3u8DownLoadBean(task.getLocalId());
        bean.setVideoBean(task.getVideoBean());
        bean.setResourceBean(task.getResourceBean());
        bean.setProgress(task.getProgress());
        bean.setSpeed(task.getFormatSpeed());
        bean.setState(task.getState());
        bean.setSize(task.getSize());
        return bean;
    }
}
