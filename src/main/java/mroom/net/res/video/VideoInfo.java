/*
 * Serializable result of entering a video room: the registration id and the room number to join.
 */
package mroom.net.res.video;

import java.io.Serializable;

/**
 * 视频诊室信息
 */
public class VideoInfo implements Serializable {
    public String id;//挂号id
    public String roomId;//房间号
}
