/*
 * Models a reply of succ, msg and code around an AddToCenter cart payload, and defines the nested
 * cart types that ConfirmOrderRes also reuses, so edits here change both replies. The payload
 * nests three levels. At the top sit an overall CartSummary and FreightDetail. Below is a list of
 * ShoppingCartInfos, each tied to a HospitalDetails sysHos with its own freight, hosSummary and
 * DrugsInfo list. At the bottom are per-drug entries, each with a DrugDetails drug and its own
 * drugSummary. The same CartSummary type therefore holds totals at whole-cart, group and
 * single-drug level. Selection and deletion flags sit on the model objects next to the server
 * data.
 */
package com.example.mdrugs.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

import modulebase.ui.view.images.ImagePath;

/**
 *描述:加入医院订单
 */
public class DrugAddToCenterRes {

    /**
     * Outer envelope; obj is the cart itself and stays null when the reply has none.
     */
    private boolean succ;
    private String msg;
    private int code;
    private AddToCenter obj;

    /**
     * obj prints through AddToCenter.toString, which descends into every summary, freight and cart
     * entry, so the text can grow long for a full cart.
     */
    @Override
    public String toString() {
        return "DrugAddToCenterRes{" +
                "succ=" + succ +
                ", msg='" + msg + '\'' +
                ", code=" + code +
                ", obj=" + obj +
                '}';
    }

    public boolean isSucc() {
        return succ;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public AddToCenter getObj() {
        return obj;
    }

    public void setObj(AddToCenter obj) {
        this.obj = obj;
    }

    public static class AddToCenter {

        private CartSummary cartSummary;
        /**
         * empty and selected are exposed as isEmpty and isSelected, the boolean getter form that
         * JavaBeans and Jackson map back to these property names.
         */
        private boolean empty;
        private boolean selected;
        private FreightDetail freightDetail;
        /**
         * Group entries as received; nothing here recomputes cartSummary or freightDetail from
         * them, so those totals reflect the server's figures.
         */
        private ArrayList<ShoppingCartInfos> shoppingCartInfos;

        @Override
        public String toString() {
            return "AddToCenter{" +
                    "cartSummary=" + cartSummary +
                    ", empty=" + empty +
                    ", selected=" + selected +
                    ", freightDetail=" + freightDetail +
                    ", shoppingCartInfos=" + shoppingCartInfos +
                    '}';
        }

        public CartSummary getCartSummary() {
            return cartSummary;
        }

        public void setCartSummary(CartSummary cartSummary) {
            this.cartSummary = cartSummary;
        }

        public boolean isEmpty() {
            return empty;
        }

        public void setEmpty(boolean empty) {
            this.empty = empty;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public FreightDetail getFreightDetail() {
            return freightDetail;
        }

        public void setFreightDetail(FreightDetail freightDetail) {
            this.freightDetail = freightDetail;
        }

        public ArrayList<ShoppingCartInfos> getShoppingCartInfos() {
            return shoppingCartInfos;
        }

        public void setShoppingCartInfos(ArrayList<ShoppingCartInfos> shoppingCartInfos) {
            this.shoppingCartInfos = shoppingCartInfos;
        }

        /**
         * Freight info, used both for the whole cart and inside each ShoppingCartInfos entry. Each
         * amount comes twice: fee and freeShippingFee as doubles, and strFee and
         * strFreeShippingFee as text. No code here keeps a pair in step, so setting one side of a
         * pair leaves the other unchanged.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class FreightDetail implements Serializable {
            private double fee;//运费

            /**
             * Doubles hold decimal money only approximately; for example, 0.1 + 0.2 gives
             * 0.30000000000000004. The str fields carry a separate text form that is not derived
             * from the double.
             */
            private double freeShippingFee;
            private String feeDesc;//默认提示信息
            private String tooltip;//提示信息
            private String strFee;
            private String strFreeShippingFee;

            /**
             * Read via isFree; it is stored apart from fee and freeShippingFee, and nothing here
             * derives it from them.
             */
            private boolean free;//是否免运费

            public double getFee() {
                return fee;
            }

            public String getStrFee() {
                return strFee;
            }

            public void setStrFee(String strFee) {
                this.strFee = strFee;
            }

            /**
             * Shows each number next to its text form, plus feeDesc, tooltip and free.
             */
            @Override
            public String toString() {
                return "FreightDetail{" +
                        "fee=" + fee +
                        ", freeShippingFee=" + freeShippingFee +
                        ", feeDesc='" + feeDesc + '\'' +
                        ", tooltip='" + tooltip + '\'' +
                        ", strFee='" + strFee + '\'' +
                        ", strFreeShippingFee='" + strFreeShippingFee + '\'' +
                        ", free=" + free +
                        '}';
            }

            public boolean isFree() {
                return free;
            }

            public void setFree(boolean free) {
                this.free = free;
            }

            public String getStrFreeShippingFee() {
                return strFreeShippingFee;
            }

            public void setStrFreeShippingFee(String strFreeShippingFee) {
                this.strFreeShippingFee = strFreeShippingFee;
            }

            public void setFee(double fee) {
                this.fee = fee;
            }

            public double getFreeShippingFee() {
                return freeShippingFee;
            }

            public void setFreeShippingFee(double freeShippingFee) {
                this.freeShippingFee = freeShippingFee;
            }

            public String getFeeDesc() {
                return feeDesc;
            }

            public void setFeeDesc(String feeDesc) {
                this.feeDesc = feeDesc;
            }

            public String getTooltip() {
                return tooltip;
            }

            public void setTooltip(String tooltip) {
                this.tooltip = tooltip;
            }
        }

        /**
         * Reused for the whole cart, for each group as hosSummary and for each drug line as
         * drugSummary, so which total a value means depends on where the object sits. Every money
         * value is a double with a str text twin: actualPayable and strActualPayable,
         * amountPayable and strAmountPayable, discountPayable and strDiscountPayable, totalPayable
         * and strTotalPayable. None is computed from another here; all come straight from the
         * reply.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class CartSummary implements Serializable {

            private double actualPayable;//实际支付
            private double amountPayable;//所有购物车商品的总金额
            private double discountPayable;//折扣金额
            /**
             * Stored as received; no code here checks it against the other three amounts.
             */
            private double totalPayable;

            /**
             * As an int it reads 0 when the reply omits it, unlike the str fields, which stay
             * null.
             */
            private int amount;//所有购物车商品的个数
            private String strActualPayable;
            private String strAmountPayable;
            private String strDiscountPayable;
            private String strTotalPayable;

            public double getActualPayable() {
                return actualPayable;
            }

            public String getStrTotalPayable() {
                return strTotalPayable;
            }

            /**
             * Prints totalPayable last, after the text fields, though it is declared among the
             * doubles.
             */
            @Override
            public String toString() {
                return "CartSummary{" +
                        "actualPayable=" + actualPayable +
                        ", amountPayable=" + amountPayable +
                        ", discountPayable=" + discountPayable +
                        ", amount=" + amount +
                        ", strActualPayable='" + strActualPayable + '\'' +
                        ", strAmountPayable='" + strAmountPayable + '\'' +
                        ", strDiscountPayable='" + strDiscountPayable + '\'' +
                        ", strTotalPayable='" + strTotalPayable + '\'' +
                        ", totalPayable=" + totalPayable +
                        '}';
            }

            public void setStrTotalPayable(String strTotalPayable) {
                this.strTotalPayable = strTotalPayable;
            }

            public double getTotalPayable() {
                return totalPayable;
            }

            public void setTotalPayable(double totalPayable) {
                this.totalPayable = totalPayable;
            }

            public void setActualPayable(double actualPayable) {
                this.actualPayable = actualPayable;
            }

            public double getAmountPayable() {
                return amountPayable;
            }

            public void setAmountPayable(double amountPayable) {
                this.amountPayable = amountPayable;
            }

            public double getDiscountPayable() {
                return discountPayable;
            }

            public void setDiscountPayable(double discountPayable) {
                this.discountPayable = discountPayable;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public String getStrActualPayable() {
                return strActualPayable;
            }

            public void setStrActualPayable(String strActualPayable) {
                this.strActualPayable = strActualPayable;
            }

            public String getStrAmountPayable() {
                return strAmountPayable;
            }

            public void setStrAmountPayable(String strAmountPayable) {
                this.strAmountPayable = strAmountPayable;
            }

            public String getStrDiscountPayable() {
                return strDiscountPayable;
            }

            public void setStrDiscountPayable(String strDiscountPayable) {
                this.strDiscountPayable = strDiscountPayable;
            }
        }

        /**
         * One group of the cart, tied to sysHos, with its own freight, hosSummary totals and drug
         * list. selected and selectedToDelete are independent flags, so marking an entry for
         * deletion leaves its selection as it was. The same pair repeats on each DrugsInfo below,
         * and no code links the two levels.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class ShoppingCartInfos implements Serializable {

            private FreightDetail freightDetail;
            private boolean selected;
            private HospitalDetails sysHos;
            private CartSummary hosSummary;
            private ArrayList<DrugsInfo> drugsInfo;

            private boolean selectedToDelete;//删除标记
            /**
             * Free text per entry, while DrugSubmitOrderReq carries notes as BuyerMessage objects
             * pairing a hosId with a message, so moving this value into a request means wrapping
             * it with a hosId.
             */
            private String buyerMessage;//买家留言

            public boolean isSelectedToDelete() {
                return selectedToDelete;
            }

            public void setSelectedToDelete(boolean selectedToDelete) {
                this.selectedToDelete = selectedToDelete;
            }

            public String getBuyerMessage() {
                return buyerMessage;
            }

            public void setBuyerMessage(String buyerMessage) {
                this.buyerMessage = buyerMessage;
            }

            public FreightDetail getFreightDetail() {
                return freightDetail;
            }

            public void setFreightDetail(FreightDetail freightDetail) {
                this.freightDetail = freightDetail;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public HospitalDetails getSysHos() {
                return sysHos;
            }

            public void setSysHos(HospitalDetails sysHos) {
                this.sysHos = sysHos;
            }

            public CartSummary getHosSummary() {
                return hosSummary;
            }

            public void setHosSummary(CartSummary hosSummary) {
                this.hosSummary = hosSummary;
            }

            public ArrayList<DrugsInfo> getDrugsInfo() {
                return drugsInfo;
            }

            public void setDrugsInfo(ArrayList<DrugsInfo> drugsInfo) {
                this.drugsInfo = drugsInfo;
            }

            /**
             * One drug line: drug holds the DrugDetailsRes drug details, and drugSummary reuses
             * CartSummary for this line's own amounts and count. It carries its own selected and
             * selectedToDelete flags, separate from its parent's.
             */
            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class DrugsInfo implements Serializable {
                /**
                 * Typed by the DrugDetails class nested inside DrugDetailsRes, so a change there
                 * changes how this field binds.
                 */
                private DrugDetailsRes.DetailsRes.DrugDetails drug;
                private CartSummary drugSummary;
                private String remark;//购买记录描述
                private boolean selected;//是否选中
                private boolean selectedToDelete;//删除标记
                /**
                 * Held as ImagePath entries; null when the reply has no images key.
                 */
                private ArrayList<ImagePath> images;

                public ArrayList<ImagePath> getImages() {
                    return images;
                }

                public boolean isSelectedToDelete() {
                    return selectedToDelete;
                }

                public void setSelectedToDelete(boolean selectedToDelete) {
                    this.selectedToDelete = selectedToDelete;
                }

                /**
                 * Includes drug, so the output depends on the DrugDetails toString, and images,
                 * which prints through each ImagePath's toString.
                 */
                @Override
                public String toString() {
                    return "DrugsInfo{" +
                            "drug=" + drug +
                            ", drugSummary=" + drugSummary +
                            ", remark='" + remark + '\'' +
                            ", selected=" + selected +
                            ", selectedToDelete=" + selectedToDelete +
                            ", images=" + images +
                            '}';
                }

                public void setImages(ArrayList<ImagePath> images) {
                    this.images = images;
                }

                public DrugDetailsRes.DetailsRes.DrugDetails getDrug() {
                    return drug;
                }

                public void setDrug(DrugDetailsRes.DetailsRes.DrugDetails drug) {
                    this.drug = drug;
                }

                public CartSummary getDrugSummary() {
                    return drugSummary;
                }

                public void setDrugSummary(CartSummary drugSummary) {
                    this.drugSummary = drugSummary;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }

            /**
             * Prints the whole drugsInfo list, and each DrugsInfo in turn prints its drug,
             * drugSummary and images, so one group can produce a long line; sysHos prints through
             * its own toString.
             */
            @Override
            public String toString() {
                return "ShoppingCartInfos{" +
                        "freightDetail=" + freightDetail +
                        ", selected=" + selected +
                        ", selectedToDelete=" + selectedToDelete +
                        ", sysHos=" + sysHos +
                        ", hosSummary=" + hosSummary +
                        ", drugsInfo=" + drugsInfo +
                        ", buyerMessage='" + buyerMessage + '\'' +
                        '}';
            }
        }

    }
}
