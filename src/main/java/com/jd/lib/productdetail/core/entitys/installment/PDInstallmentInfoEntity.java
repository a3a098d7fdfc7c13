/*
 * Installment plan texts. Down payment and monthly payment each have a value, title and
 * description, alongside a flow title and description, the stage count and text, and a nested
 * TipEntity. isDownPayEffect is a string, not a boolean. TipEntity has the same shape as
 * PDInstallmentTipEntity but is a separate type.
 */
package com.jd.lib.productdetail.core.entitys.installment;

import java.io.Serializable;
import java.util.ArrayList;

public class PDInstallmentInfoEntity implements Serializable {
    public String downPay;
    public String downPayDesc;
    public String downPayTitle;
    public String flowDesc;
    public String flowTitle;
    public String isDownPayEffect;
    public String monthlyPay;
    public String monthlyPayDesc;
    public String monthlyPayTitle;
    public String planStages;
    public String stageTxt;
    public TipEntity tipEntity;

    public static class TipEntity implements Serializable {
        public ArrayList<PDInstallmentTipListEntity> subList;
        public String title;
    }
}
