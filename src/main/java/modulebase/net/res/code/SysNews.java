package modulebase.net.res.code;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * Unknown JSON fields are skipped on parse. The boxed Boolean and Integer fields stay null when a
 * field is absent, so callers must tell null apart from false or zero.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysNews implements Serializable{

    /**
     * id	String	非必选	文章id	文章id
     */
    public String id;

    /**
     * content	String	非必选	文章内容	文章内容
     */
    public String content;
    /**
     * enabled	Boolean	非必选	展示状态	展示状态
     */
    public Boolean enabled;
    /**
     * likesCount	Integer	非必选	点赞量	点赞量
     */
    public Integer likesCount;
    /**
     * newsType	String	非必选	类型分类	类型分类
     */
    public String newsType;
    /**
     * showIndex	Integer	非必选	展示顺序	展示顺序
     */
    public Integer showIndex;
    /**
     * sourceName	String	非必选	来源地址	来源地址
     */
    public String sourceName;
    /**
     * sourceUrl	String	非必选	来源地址	来源地址
     */
    public String sourceUrl;
    /**
     * tagName	String	非必选	标签	标签
     */
    public String tagName;
    /**
     * title	String	非必选	标题	标题
     */
    public String title;
    /**
     * titleCoverImg	String	非必选	封面图片	封面图片
     */
    public String titleCoverImg;
    /**
     * top	Boolean	非必选	排序	排序
     */
    public Boolean top;
    /**
     * viewCount	Integer	非必选	浏览量	浏览量
     */
    public Integer viewCount;
    /**
     * authorName	String	非必选	作者名称	作者Id
     */
    public String authorName;
    /**
     * createTime	Date	非必选	创建时间	创建时间
     */
    public Date createTime;

}
