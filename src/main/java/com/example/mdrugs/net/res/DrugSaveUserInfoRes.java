package com.example.mdrugs.net.res;

/**
 * 描述:新增/修改用药人
 */
public class DrugSaveUserInfoRes extends DrugBaseRes<DrugGetUserListRes.DrugUseInfoObj> {
}
