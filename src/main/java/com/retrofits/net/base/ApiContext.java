package com.retrofits.net.base;

/**
 * 接口请求的回调：每个任务把结果交给创建它的界面
 */
public interface ApiContext {

    /**
     * @param what   结果码（成功码或失败码，由任务的 ResultCallback 给出）
     * @param result 成功时的数据，失败时为 null
     * @param msg    失败时的提示（服务端的 msg 或网络错误），成功时为 ""
     * @param other  任务交给 ResultCallback 的标记，没有时为 ""
     */
    void onRequestBack(int what, Object result, String msg, String other);

    /**
     * 下载/上传进度
     */
    void onProgress(int what, String url, String path, long total, long current);
}
