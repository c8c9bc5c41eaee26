package modulebase.ui.web;

import java.io.Serializable;

/**
 * web页面跳转参数
 */
public class WebPageParams implements Serializable {

    /**
     * 判断是否显示分享  是否显示标题栏
     */
    public boolean isShare, isNotBar = false;

    /**
     * 设置网页的URL
     */
    public String url;
    /**
     * 设置网页标题
     */
    public String title;
    /**
     * 个案管理ID
     */
    public String id;


    /**
     * 分享标题
     */
    public String titleShare;
    /**
     * 分享内容
     */
    public String webMsg;
    /**
     * 分享图片
     */
    public String imageShare;
    /**
     * 分享回调id
     */
    public String htmlCode;


    /**
     * 网页类型：0.服务协议 1.隐私政策
     */
    public int type;
    /**
     * 网页标题
     */
    public String webTitle;
}
