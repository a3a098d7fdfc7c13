/*
 * Opens the product detail screen for a SKU that is typed in or picked from earlier entries, and
 * lets the user pick hosts from HostConfig. onCreate binds the views, loads the saved SKU set from
 * the shared preferences into skuSetValues and skuArray, and shows the current host settings. The
 * OK button parses the field and navigates. It then adds the SKU to the set, rebuilds skuArray and
 * writes the set back, so that both the chooser dialog and the next launch see it.
 */
package com.jd.lib.productdetail;

import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.BaseApplication;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.utils.CommonBase;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.HostConfig;

import java.util.HashSet;
import java.util.Set;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static String TAG = "MainActivity";

    EditText edSkuId;
    private Button btnChoose;
    String[] skuArray;
    int position=0;

    /**
     * Holds every SKU saved so far; skuArray is a snapshot of it and must be rebuilt after each
     * change.
     */
    private HashSet<String> skuSetValues = new HashSet<>();
    private String skuSaveKey= "com.jd.lib.productdetail.product";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_pd_activity_main);

        // initView must run first because the later steps write into edSkuId and tvHostInfo.
        initView();
        bindSkuId2View();
        print();
    }

    private void initView() {
        edSkuId = (EditText) findViewById(R.id.edPdSkuId);
        edSkuId.setOnClickListener(this);

        btnChoose=findViewById(R.id.btnChooseSkuId);
        btnChoose.setOnClickListener(this);

        tvHostInfo = findViewById(R.id.tvHostInfo);
        findViewById(R.id.okButton).setOnClickListener(this);
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
        findViewById(R.id.clear).setOnClickListener(this);
    }

    private void bindSkuId2View(){

        Set<String> values=new HashSet<>();
        // Any set read back is copied into a new HashSet before it is changed. If the stored set
        // is not a HashSet, values stays the empty default.
        Set<String> valtemp =CommonBase.getJdSharedPreferences().getStringSet(skuSaveKey,values);
        if (valtemp instanceof HashSet){
            values= new HashSet<>(valtemp);
        }

        skuSetValues= (HashSet<String>) values;
        // The order comes from the HashSet, so the prefilled first entry is not necessarily the
        // most recent SKU.
        skuArray=skuSetValues.toArray(new String[skuSetValues.size()]);
        if (skuArray!=null && skuArray.length>0){
            String v=skuArray[0];
            edSkuId.setText(v);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.okButton) {                      //跳转商详
            okBtnLogic();
        } else if (id == R.id.btnChooseSkuId) {         //弹出框    供选择
            createChooseDialog();
        } else if(id==R.id.clear){                      //清除
            edSkuId.setText("");
        } else if (id == R.id.button1) {                //切换环境
            changeHost(true);
        } else if (id == R.id.button2) {
            changeHost(false);
        }
    }

    private void okBtnLogic() {
        String skuId = edSkuId.getText().toString();
        if (TextUtils.isEmpty(skuId)) {
            ProductDetailUtils.showMessage("请输入商品编号");
        } else {
            try {
                // Non-numeric input such as "12a" throws here and shows the second message.
                // Leading zeros are lost: "007" is stored as "7". An exception from navigation or
                // saving also ends in that message.
                long sku = Long.parseLong(skuId);
                ProductDetailNavigator.startFromSkuId(this, sku,"" , new SourceEntity("",""));

                skuSetValues.add(String.valueOf(sku));
                skuArray=skuSetValues.toArray(new String[skuSetValues.size()]);
                // commit writes synchronously, so the updated set is on disk before the method
                // returns.
                CommonBase.getJdSharedPreferences().edit().putStringSet(skuSaveKey,skuSetValues).commit();
            } catch (Exception e) {
                ProductDetailUtils.showMessage("请输入正确的商品编号");
            }
        }
    }


    private void createChooseDialog(){
        // The dialog shows nothing until at least one SKU has been saved.
        if (skuArray!=null && skuArray.length>0){
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setTitle("请选择商品编号");
            builder.setSingleChoiceItems(skuArray, position, new SkuChoiceListener(this));
            builder.show();
        }
    }

    public void createServerDialog(HostConfig.HostModel hostModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.lib_pd_new_buyAsk_dialog_title);
        // The builder is already made, but no dialog appears when the host list is null or empty.
        if (hostModel.list == null || hostModel.list.isEmpty()) {
            return;
        }
        String[] hosts = new String[hostModel.list.size()];
        for (int i = 0; i < hostModel.list.size(); i++) {
            hosts[i] = hostModel.list.get(i);
        }
        // The entry at the model's selectIndex is shown as already chosen.
        builder.setSingleChoiceItems(hosts, hostModel.selectIndex, new HostChoiceListener(this, hostModel));
        builder.show();
    }

    private TextView tvHostInfo;

    private void changeHost(boolean isProduction) {
        ArrayMap<String, HostConfig.HostModel> map = HostConfig.getInstance().getHostModelArrayMap();
        String key = isProduction ? "ware_host" : "comment_host";
        if (map.keySet().contains(key)) {
            HostConfig.HostModel hostModel = map.get(key);
            createServerDialog(hostModel);
        }
    }

    final void print() {
        String host = HostConfig.getInstance().getHost("ware_host");
        String commentHost = HostConfig.getInstance().getHost("comment_host");
        ArrayMap<String, HostConfig.HostModel> map = HostConfig.getInstance().getHostModelArrayMap();
        boolean isUseBeta = false;
        if (map.keySet().contains("ware_host")) {
            HostConfig.HostModel hostModel = map.get("ware_host");
            if (hostModel != null) {
                // A selectIndex of 0 in the "ware_host" model is what marks the test environment;
                // any other index is reported as the production environment.
                isUseBeta = hostModel.selectIndex == 0;
            }
        }
        // Debug lines are written only when Log.D is set, but the on-screen summary below is
        // always built.
        if (Log.D) {
            Log.d(TAG, "isUseBeta = " + isUseBeta);
            Log.d(TAG, "host = " + host);
            Log.d(TAG, "code = " + getSoftwareVersionCode());
            Log.d(TAG, "name = " + getSoftwareVersionName());
            Log.d(TAG, "package = " + BaseApplication.getInstance().getPackageName());
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("当前使用环境为：").append(isUseBeta ? "测试环境" : "正式环境");
        stringBuilder.append("\n商详 Host = " + host);
        stringBuilder.append("\n评论 Host = " + commentHost);
        stringBuilder.append("\n" + "点击下面按钮切换");
        tvHostInfo.setText(stringBuilder.toString());
    }
    
    public static String getSoftwareVersionName() {
        String versionName = "";
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo != null) {
            // Stays "" when the package info cannot be read.
            versionName = packageInfo.versionName;
        }
        return versionName;
    }

    public static int getSoftwareVersionCode() {
        int versionCode = 0;
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
        }
        return versionCode;
    }

    private static PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            Application application = BaseApplication.getInstance();
            // Flags 0 asks for only the basic package info, which is enough for the version name
            // and code.
            packageInfo = application.getPackageManager().getPackageInfo(
                    application.getPackageName(), 0);
        } catch (Exception e1) {
        }
        return packageInfo;
    }

}
