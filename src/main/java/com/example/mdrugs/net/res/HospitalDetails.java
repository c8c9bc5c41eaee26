/*
 * Names the hospital or pharmacy that a cart group belongs to, by id and hosName.
 */
package com.example.mdrugs.net.res;

import java.io.Serializable;

/**
 * 描述:购物车分组所属的医院/药房
 */
public class HospitalDetails implements Serializable {
    private String id;
    public String hosName;

    public String getId() {
        return id;
    }
}
