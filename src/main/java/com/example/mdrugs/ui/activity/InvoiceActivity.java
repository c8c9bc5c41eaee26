/*
 * Collects invoice settings for the order being confirmed and posts them on the EventBus as a new
 * DrugSubmitOrderReq. If the "bean" extra holds an earlier request with isInvoice "1", the form
 * starts from its values. Saving checks only what the choice needs: company name and
 * identification number for a company title, and an email address for an electronic invoice.
 */
package com.example.mdrugs.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;

import com.example.mdrugs.R;
import com.example.mdrugs.net.req.DrugSubmitOrderReq;

import modulebase.common.utils.ToastUtil;
import modulebase.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 发票信息：填好后把发票字段发回确认订单
 */
public class InvoiceActivity extends BaseActivity {
    private RadioButton paperRadio, personRadio;
    private EditText companyEdit, numberEdit, emailEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_invoice);
        setBarColor();
        setBarBack();
        setBarTvText(1, "发票信息");
        paperRadio = findViewById(R.id.rb_paper);
        personRadio = findViewById(R.id.rb_person);
        companyEdit = findViewById(R.id.et_company);
        numberEdit = findViewById(R.id.et_number);
        emailEdit = findViewById(R.id.et_email);
        DrugSubmitOrderReq old = (DrugSubmitOrderReq) getIntent().getSerializableExtra("bean");
        // Earlier values are restored only when that request had an invoice; otherwise the
        // layout's defaults stay.
        if (old != null && TextUtils.equals("1", old.getIsInvoice())) {
            // The codes map back to the radio buttons: invoiceType "1" checks paper and
            // invoiceRise "1" checks personal, and any other value leaves them unchecked.
            paperRadio.setChecked(TextUtils.equals("1", old.getInvoiceType()));
            personRadio.setChecked(TextUtils.equals("1", old.getInvoiceRise()));
            companyEdit.setText(old.getCompanyName());
            numberEdit.setText(old.getIdentificationNumber());
            emailEdit.setText(old.getEmail());
        }
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(int id) {
        if (id != R.id.tv_save) {
            super.onViewClick(id);
            return;
        }
        // A new request is built, so the posted object carries only invoice fields.
        DrugSubmitOrderReq req = new DrugSubmitOrderReq();
        req.setIsInvoice("1");
        //类型 1 纸质 2电子；抬头 1个人 2企业
        req.setInvoiceType(paperRadio.isChecked() ? "1" : "2");
        req.setInvoiceRise(personRadio.isChecked() ? "1" : "2");
        req.setInvoiceContent("商品明细");
        // The company name and number are read only for a company title, and the name doubles as
        // riseContent; a personal invoice leaves both unset.
        if (!personRadio.isChecked()) {
            req.setCompanyName(companyEdit.getText().toString().trim());
            req.setRiseContent(req.getCompanyName());
            req.setIdentificationNumber(numberEdit.getText().toString().trim());
            if (TextUtils.isEmpty(req.getCompanyName()) || TextUtils.isEmpty(req.getIdentificationNumber())) {
                ToastUtil.showToast("请填写单位名称和识别号码");
                return;
            }
        }
        // An email address is required only for an electronic invoice, so paper with a company
        // title needs the name and number but no email.
        if (!paperRadio.isChecked()) {
            req.setEmail(emailEdit.getText().toString().trim());
            if (TextUtils.isEmpty(req.getEmail())) {
                ToastUtil.showToast("请填写电子邮箱");
                return;
            }
        }
        // Posted only after every check has passed; every subscriber for DrugSubmitOrderReq
        // receives it.
        EventBus.getDefault().post(req);
        finish();
    }
}
