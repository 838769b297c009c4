/*
 * Shared activity request and result codes, edit tags, topic result codes and one mutable playback
 * flag.
 */
package com.velvenia.neets.constant;

public class ModelConstants {
    public static final String TAG_EDIT_NICKNAME = "nickname";
    public static final String TAG_EDIT_SIGN = "sign";
    /**
     * Codes come in request/result pairs, 1001 with 1002 through 1007 with 1008; each must stay
     * distinct so a result handler can tell the screens apart.
     */
    public static final int RequestCode_MyFragment_To_LoginActivity = 1001;
    public static final int ResultCode_LoginActivity_To_MyFragment = 1002;
    public static final int RequestCode_LoginActivity_To_ValidateCodeActivity = 1003;
    public static final int ResultCode_ValidateCodeActivity_To_LoginActivity = 1004;
    public static final int RequestCode_MyFragment_To_UserInfoDetailActivity = 1005;
    public static final int ResultCode_UserInfoDetailActivity_To_MyFragment = 1006;
    public static final int RequestCode_UserInfoDetailActivity_To_UserInfoEditActivity = 1007;
    public static final int ResultCode_UserInfoEditActivity_To_UserInfoDetailActivity = 1008;
    public static final String PLATFORM_ANDROID = "1";

    public static final int  TOPIC_REPLY_RESULT=10;//资讯回复

    public static final int  TOPIC_DELETE_RESULT=20;//资讯删除

    public static final int  TOPIC_UPDATE_RESULT=30;//资讯更新

    /**
     * Not final: a process-wide static that any class may change, starting at 0 in each new
     * process.
     */
    public static int hasPlay = 0;//是否开始播放过
}
