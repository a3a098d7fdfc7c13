/*
 * Hosts the comment list screen. launch puts a product id, sku and starting tab index into the
 * intent. onCreate reads them back, sets up the title bar and places a CommentListFragment that
 * receives the same extras bundle. Without a non-zero id and a non-empty sku, the activity
 * finishes at once. Activity results with request code 105 are forwarded to the fragment.
 */
package com.jd.lib.productdetail.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.weltetia.common.BaseActivity;
import com.weltetia.corelib.utils.Log;

public class CommentListActivity extends BaseActivity 
{
    //评价列表页currentindex，此处为从详情页或其他页面中跳入此页面时，指向哪个tab
	public static final String KEY_PAGE = "KEY_PAGE";
	/**
	 * These tab indices are passed under KEY_PAGE, and onCreate falls back to KEY_PAGE_ALL (0)
	 * when the key is missing.
	 */
	public static final int KEY_PAGE_ALL = 0;
	public static final int KEY_PAGE_GOOD = 1;
	public static final int KEY_PAGE_CENTER = 2;
	public static final int KEY_PAGE_BAD = 3;
	public static final int KEY_PAGE_DISCUSS = 4;
	private int mPageIndex = KEY_PAGE_ALL; 
	private long productId = 0;
	
	private static final String TAG = CommentListActivity.class.getName();

	private CommentListFragment fragment;
	private FragmentManager fManager;
	private String sku;
	private String categroy;

	public static void launch(Context context, long productId, String sku , int currentIndex){
		Intent intent = new Intent(context, CommentListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("id", productId);
		bundle.putString("sku", sku);
		bundle.putInt(KEY_PAGE, currentIndex);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Extras are expected to be present, as launch always sets them.
        Bundle extras = getIntent().getExtras();
        productId = extras.getLong("id" , 0);
		sku = extras.getString("sku");
		categroy = extras.getString("categroy");
		mPageIndex = extras.getInt(KEY_PAGE , 0);
		if(productId != 0 && !TextUtils.isEmpty(sku)) {
			setContentView(R.layout.lib_pd_commentlist_root);
			View titleLayout = findViewById(R.id.commentlist_title);
			((TextView)titleLayout.findViewById(com.weltetia.common.R.id.titleText)).setText(R.string.lib_pd_pd_discuss_title);
			ImageView backIcon = (ImageView) titleLayout.findViewById(com.weltetia.common.R.id.title_back);
			backIcon.setImageResource(com.weltetia.common.R.drawable.common_title_back_selector);
			backIcon.setVisibility(View.VISIBLE);
			backIcon.setOnClickListener(new BackClickListener(this));
			setPageId("Productdetail_Comment");
			fManager = getSupportFragmentManager();
			fragment = new CommentListFragment();
			// The fragment receives the whole intent bundle with isFromPD set to false, so it sees
			// the id, the sku and the page index.
			extras.putBoolean("isFromPD", false);
			fragment.setArguments(extras);
			// commitAllowingStateLoss avoids the exception that a normal commit throws after the
			// state has been saved.
			fManager.beginTransaction().replace(R.id.commentlist_root_fragement , fragment).commitAllowingStateLoss();
		} else {
			finish();
		}
    }
    
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data)  
    {
    	if(Log.D)
    		Log.d(TAG, "commentlistActivity->onActivityResult");
        // Only request code 105 reaches the fragment, and only while it is added. Every result
        // still goes to the superclass afterwards.
        if (fragment != null && fragment.isAdded() && requestCode == 105) {  
            fragment.onActivityResult(requestCode, resultCode, data); 
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		//有意不保存实例状态
	}

}
