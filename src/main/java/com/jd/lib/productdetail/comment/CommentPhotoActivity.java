/*
 * Shows a full-screen, swipeable gallery of comment pictures, optionally with one leading video
 * page, and a footer with like and reply counts, rating, attributes and a page number for the
 * current picture. onCreate fills mImgList, mCommentVideo and the start position from one of four
 * launch paths, then initView builds the pager, and updateViewData refreshes the footer on every
 * page selection. When mCommentVideo is set, pager position 0 is the video and list index equals
 * position minus one; the adapter, footer, click handlers and result handling all apply this
 * shift. Pulling past the end loads more through the presenter (commentPhotoSucc then
 * onPhotoList). Dragging beyond the first or last page sets a result intent and closes the screen.
 */
package com.jd.lib.productdetail.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.comment.VideoPlayer.VideoPlayHelper;
import com.jd.lib.productdetail.comment.presenter.impl.CommentPhotoPresenter;
import com.jd.lib.productdetail.comment.presenter.view.CommentPhotoView;
import com.jd.lib.productdetail.comment.viewholder.VideoFragment;
import com.jd.lib.productdetail.core.comment.util.CommentFormatUtil;
import com.jd.lib.productdetail.core.comment.entity.CooComment;
import com.jd.lib.productdetail.core.comment.entity.CooCommentPic;
import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;
import com.jd.lib.productdetail.core.utils.ToastUtil;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.runTimeConfig.ConfigUtil;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.unification.video.player.VideoPlayUtil;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.widget.videosmallwindow.SmallWindowManager;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看图片的详情
 *
 */
public class CommentPhotoActivity extends MvpBaseActivity<CommentPhotoPresenter,BaseNavigator> implements ImageFragment.PhotoPageHost, CommentPhotoView {
    /**
     * Tag used for the debug log lines in this class.
     */
    private static final String TAG = "CommentPhotoActivity";

    /**
     * Extra key for the product sku; the value is handed to the presenter in onCreate before any
     * request is made and is appended to the event parameters.
     */
    public final static String SKU = "sku";
    public final static String CATEGORY = "category";//该商品的category
    // 传入点击的图片pos
    public final static String POSITION = "position";
    // 传入评论集合
    public final static String COMMENT_INFO = "commentInfo";
    /**
     * Extra key for a JSON string holding an "index" and a "commentInfos" array; choosing this
     * path sets isFromProductDetail and switches page numbering to per-comment counts.
     */
    public final static String COMMENT_INFO_JSON = "commentInfo_json";
    //对commentInfo_json的解析数组
    private SparseIntArray eachCommentPicSize;
    /**
     * Maps each flat pager position to the picture's index inside its comment and the comment's
     * index in commentInfos; built only on the JSON path, alongside eachCommentPicSize, which
     * holds the picture count per comment.
     */
    private SparseArray<PagePosition> position2Index;
    /**
     * Starts as the JSON "index" (the comment the list should open on); updateViewData later
     * overwrites it with the comment index of the page on screen.
     */
    private int commentListIndex;
    /**
     * Extra key for the next page number to request; read on the photo-fragment path and written
     * back when leaving by an edge drag.
     */
    public final static String PAGENUMBER = "pagenumber";//从何页开始获得
    public final static String SHOWPIC_COUNT = "show_pic_cnt";//商品评价中有图的总数
    /**
     * Result extra telling the caller whether to continue to the photo album; true from the album
     * link, and from the last-page exit when isTestPic is set.
     */
    public final static String TO_COMMENT_PHOTO_FRAGMENT = "to_comment_photo_fragment";
    /**
     * Extra key read with default "0"; when isShowYoutuShaituBtn is false, a value of "1" is what
     * makes isTestPic true.
     */
    public final static String YOUTUORSHAITU = "youTuOrShaiTu";
    // 是否从CommentPhotoFragment和CommentContentFragment过来
    public static final String IS_FROM_COMMENT_PHOTO = "isFromCommentPhoto";
    public final static String IS_FROM_COMMENT_CONTENT ="isFromCommentContent";
    /**
     * Result extra set to true when the user drags past the first page while launched from the
     * photo fragment.
     */
    public static final String IS_FIRSTPAGE_LEFT = "is_first_page_left";
    /**
     * Result extra set to true when the user drags past the last page while launched from the
     * photo fragment.
     */
    public static final String IS_LASTPAGE_RIGHT = "is_last_page_right";
    /**
     * onCreate reads this flag with the literal "is_business_video", which matches this constant.
     */
    public static final String IS_BUSINESS_VIDEO = "is_business_video";
    // 首选项：是否提醒非wifi状态
    public static final String IS_REMIND_NONE_WIFI = "is_remind_none_wifi";

    /**
     * Request code for EvaluateDetailActivity; it must differ from REQUEST_CODE_REPLY (0) because
     * onActivityResult branches on it.
     */
    public final static int REQUEST_CODE_EVALUATE_DETAIL = 1;
    /**
     * Written as false into the result of the album link.
     */
    public final static String SHOULD_SHOW_TOAST = "should_show_toast";

    public final static String PHOTO_LIST = "photo_list";

    /**
     * Extra key for the sku status string; a value of "1" sets currentSku, which is passed to
     * every photo-list request.
     */
    public static final String CURRENTSKUSTATUS = "currentSkuStatus";//当前sku的状态
    public static final String ISSHOWYOUTUSHAITUBTN = "isShowYoutuShaituBtn";

    /**
     * Defaults to "0" and is overwritten only by a non-empty extra.
     */
    private String currentSkuStatus = "0";//当前sku的状态
    private String youTuOrShaiTu = "0";
    private boolean isShowYoutuShaituBtn = true;

    /**
     * Cleared when a fetch returns no photos or when the list is still shorter than ITEMS_ONE_PAGE
     * after appending.
     */
    private boolean mHasMore = true;//表示是否还有更多
    /**
     * Denominator of the page counter and the bound used to spot the last page while dragging; set
     * from SHOWPIC_COUNT, from the list size, or from the server total in commentPhotoSucc.
     */
    int mTotalImgCount;//图片总数
    /**
     * Next page passed to requestPhotoList; incremented after each non-empty result, so a caller
     * that receives it back can resume loading from there.
     */
    int mPageNumber;//从何页开始获得，默认第0页
    /**
     * On the photo-fragment path this key holds a CooCommentVideo that becomes the leading video
     * page; on the business-video path it holds a CooCommentPic that becomes the only list entry.
     */
    public static final String COMMENT_VIDEO_INFO="commentVideoInfo";

    /**
     * Threshold for mHasMore: if the list holds, say, 15 entries after appending, 15 < 21 and
     * mHasMore turns false.
     */
    private final int ITEMS_ONE_PAGE = 21;
    /**
     * Data behind the pager; on the photo-fragment path it is taken from CommentPhotoCache and is
     * put back there when leaving by an edge drag.
     */
    ArrayList<CooCommentPic> mImgList;
    String sku;
    String category;
    /**
     * Keeps at most one photo-list request in flight; reset by onPhotoList and by
     * getCommentPhotoFailed.
     */
    boolean mIsQueryingPhotoList = false;
    /**
     * 是否可以动画隐藏,因为默认是显示的所以为true
     */
    boolean canFadeOut = true;
    /**
     * 动画是否已经初始化
     */
    private boolean isAnimationInit = false;

    boolean isNextPageUpdate = false;
    /**
     * 是否还剩下前一页
     */
    boolean hasFirstPageLeft = false;
    /**
     * 是否还剩下后一页
     */
    boolean hasLastPageRight = false;

    /**
     * When true the list comes from the cache, pull-up loading and the album link are off, and
     * edge exits hand the list back through CommentPhotoCache.
     */
    boolean isFromCommentPhotoFragment = false;
    private boolean isFromCommentContentFragment = false;

    /**
     * True when the button extra is true, otherwise only when the YOUTUORSHAITU extra equals "1";
     * it turns on pull-up loading and the album link, and picks the result flag and the
     * exit2finish argument in onLastPageRight.
     */
    private boolean isTestPic = true;

    private float lastTouchX = -1.0f;

    /**
     * The view inside mPTRViewPager; its current item is a pager position, which includes the
     * video page when one exists.
     */
    DropDownViewPager mViewPager;

    //点赞图标
    private GiveALikeView mLikeImg;
    private TextView mLikeCountView;
    private TextView mReplyCountView;
    //评论内容
    private EditText mCommentContent;
    private TextView mAttrTextView;
    private GradientRatingBar mRatingBar;
    private LinearLayout mReplyBtn;
    private LinearLayout mLikeBtn;
    //评论详情按钮
    private LinearLayout mToEvaluateDetail;
    //保存按钮
    private LinearLayout mImgSave;
    //返回按钮
    private LinearLayout mImgBack;
    //评论页脚
    LinearLayout mCommentInfo;
    //页码
    private TextView mPageSize;
    /**
     * Shows the 1-based page number, while mPageSize shows "/" followed by the total.
     */
    private TextView mPageIndex;

    //评论顶部
    RelativeLayout mCommentTop;
    //动画效果
    private AlphaAnimation mAmBackIn;
    /**
     * These six animations are created together, once, by initAnimation; each is null until the
     * first call.
     */
    private AlphaAnimation mAmBackOut;
    private TranslateAnimation mAmBottomIn;
    private TranslateAnimation mAmBottomOut;
    private AlphaAnimation mAmTopIn;
    private AlphaAnimation mAmTopOut;

    /**
     * Container of the like and reply buttons; hidden on the video page.
     */
    private RelativeLayout mCommentBtnContainer;

    /**
     * Wrapper that adds pull-from-end loading around the pager; its mode is set once in initView.
     */
    private PullToRefreshViewPager mPTRViewPager;
    private TextView mToPhotoAlbum;
    private PhotoPagerAdapter mAdapter;

    /**
     * Start position in pager terms, computed in onCreate; assigned only there, and read later by
     * the album link, onActivityResult and the video autoplay check in setPrimaryItem.
     */
    int mPosition;

    /**
     * Fragment most recently made primary by the adapter; changeToPort, slideOut, slideIn and
     * checkNetwork test its type.
     */
    Fragment mCurrentFragment;

    /**
     * 其它fragment中切换到此activity传入
     */
    String mtaStr;

    /**
     * 动画时长（毫秒）
     */
    private static final int SLIDE_DURATION = 300;
    /**
     * 已缓存的图片路径
     */
    SparseArrayCompat<String> mCacheImagePaths;
    /**
     * 缓存的网络类型
     */
    private String mNetworkStatusCache;
    private boolean isBusinessVideo;

    /**
     * 页面跳转的滚动状态
     */
    int curScrollState;
    /**
     * Non-null means pager position 0 is a video page and every list index is the pager position
     * minus one.
     */
    private CooCommentVideo mCommentVideo;
    // currentSkuStatus是否为"1"
    private boolean currentSku;

    /**
     * 回复
     */
    private final static int REQUEST_CODE_REPLY = 0;

    View mRootView;

    /**
     * Overlay guide shown at most once per install (see DROP_DOWN_LAYER).
     */
    DropDownViewGuide dropDownViewGuide;

    /**
     * Guid of the last comment whose view count was reported; updateViewData reports only when the
     * page's guid differs, so swiping through pictures of the same comment reports once.
     */
    String guid = "0";
    CheckBox dialogCheckBox;
    private boolean canSlide = true;
    /**
     * Preference key; once set to true in initView the guide is never shown again.
     */
    public final static String DROP_DOWN_LAYER = "drop_down_layer_v6.6.5";

    /**
     * 主要用来判断页面是否在切换且没有结束
     */
    boolean isPageSelecting = false;
    boolean isDropDownToGone = false;


    /**
     * Pager item recorded on every selection; onPageScrolled compares it with the current item to
     * detect a drag that stays on the first or last page.
     */
    int oldPagePosition = -1;
    /**
     * 网络状态
     */
    private boolean isNetWork = true;
    /**
     * Becomes true when the first mAmBottomOut animation ends (listener set in the first
     * onPageSelected); until then setPrimaryItem skips its visibility corrections and showVideoEx
     * calls.
     */
    boolean initAnimationEnd = false;

    /**
     * Set only on the JSON path; updateViewData then numbers pages within the current comment
     * instead of across the whole list.
     */
    private boolean isFromProductDetail = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lets the parcelable extras of this module's entity classes be unmarshalled with this
        // class loader.
        getIntent().setExtrasClassLoader(getClassLoader());
        // Full-screen mode is used, so status bar tinting is turned off before the base class
        // onCreate runs.
        statusBarTintEnable = false;//需要用全屏
        // Closes any floating small-window video before this screen takes over.
        SmallWindowManager.getInstance().close();
        // Full-screen flag is set before super.onCreate so the first layout is already full
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The base page-view report is turned off; this method sends its own page event at the
        // end.
        setUseBasePV(false);
        Intent intent = getIntent();
        if (intent != null) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                sku = extras.getString(SKU);
                category = extras.getString(CATEGORY);
                // The presenter needs the sku before fetchPhotoList can issue any request.
                getPresenter().setSku(sku);
                isFromCommentPhotoFragment = extras.getBoolean(IS_FROM_COMMENT_PHOTO, false);
                isFromCommentContentFragment = extras.getBoolean(IS_FROM_COMMENT_CONTENT, false);
                isBusinessVideo = extras.getBoolean("is_business_video",false);
                // The default only applies when the key is missing; an empty value is caught by
                // the isEmpty check and the field keeps "0".
                String currentSkuStatus = extras.getString(CURRENTSKUSTATUS, "0");
                if(!TextUtils.isEmpty(currentSkuStatus)){
                    this.currentSkuStatus = currentSkuStatus;
                }

                String youTuOrShaiTuStr = extras.getString(YOUTUORSHAITU, "0");
                if(!TextUtils.isEmpty(youTuOrShaiTuStr)){
                    this.youTuOrShaiTu = youTuOrShaiTuStr;
                }
                // Uses the local value, e.g. an extra of "1" gives true, anything else false.
                currentSku = TextUtils.equals("1",currentSkuStatus);
                isShowYoutuShaituBtn = extras.getBoolean(ISSHOWYOUTUSHAITUBTN,true);

                // With the button shown, isTestPic is always true; otherwise it depends only on
                // YOUTUORSHAITU being "1".
                if(isShowYoutuShaituBtn){
                    isTestPic = true;
                }else{
                    isTestPic = TextUtils.equals("1",youTuOrShaiTuStr);
                }
                // Photo-fragment path: page number, total count and optional video come from
                // extras, the list itself from the shared cache.
                if(isFromCommentPhotoFragment){
                    mPageNumber = extras.getInt(PAGENUMBER, 0);
                    mTotalImgCount = extras.getInt(SHOWPIC_COUNT, 0);
                    // The instanceof check keeps mCommentVideo null when the extra is missing or
                    // of another type.
                    if(extras.getParcelable(COMMENT_VIDEO_INFO) instanceof CooCommentVideo){
                        mCommentVideo = extras.getParcelable(COMMENT_VIDEO_INFO);
                    }
                    mImgList = CommentPhotoCache.getInstance().getPhotoList();
                }else{
                  // Business-video path: the single parcelable becomes a one-entry list;
                  // mCommentVideo stays null, so it is shown as an ordinary list entry at position
                  // 0.
                  if(isBusinessVideo){
                    mImgList = new ArrayList<CooCommentPic>();
                    CooCommentPic cooCommentPic = extras.getParcelable(COMMENT_VIDEO_INFO);
                    mImgList.add(cooCommentPic);
                }else if(extras.getParcelable(COMMENT_INFO) instanceof CooComment){
                        final CooComment item = extras.getParcelable(COMMENT_INFO);
                        mImgList=getPresenter().getPicList(item,true);
                    }else if(!TextUtils.isEmpty(extras.getString(COMMENT_INFO_JSON))){
                        isFromProductDetail = true;
                        String jsonStr = extras.getString(COMMENT_INFO_JSON);

                  try {
                    // Expected shape: an "index" int and a "commentInfos" array whose elements are
                    // strings, each parsed by the presenter into one comment's pictures.
                    JSONObject commentJsonObject = new JSONObject(jsonStr);
                    commentListIndex = commentJsonObject.optInt("index");
                    JSONArray jSONArray = commentJsonObject.optJSONArray("commentInfos");
                    eachCommentPicSize = new SparseIntArray();
                    position2Index = new SparseArray<PagePosition>();
                    mImgList = new ArrayList<CooCommentPic>();
                    // Example: two comments with 3 and 2 pictures give five entries,
                    // eachCommentPicSize {0:3, 1:2}, and position2Index 0→(0,0), 1→(1,0), 2→(2,0),
                    // 3→(0,1), 4→(1,1).
                    if (jSONArray != null && jSONArray.length() > 0) {
                      for (int i = 0; i < jSONArray.length(); i++) {
                        // A null parse result is skipped: no size entry for that comment and no
                        // positions, while j keeps flat positions contiguous for the next comment.
                        ArrayList<CooCommentPic> singleCommentInfo = getPresenter().parsePicList(jSONArray.getString(i));
                        if (singleCommentInfo != null) {
                          mImgList.addAll(singleCommentInfo);
                          eachCommentPicSize.put(i,singleCommentInfo.size());
                          int j = position2Index.size();
                          for(int k=0;k<singleCommentInfo.size();k++){
                            position2Index.put(j, new PagePosition(k,i));
                            j++;
                          }

                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                    // For all paths except the photo fragment, the total is simply the number of
                    // loaded entries.
                    if(mImgList != null){
                        mTotalImgCount = mImgList.size();
                    }
                }

                // Start position: the POSITION extra as is, or on the JSON path the picture counts
                // of all comments before commentListIndex plus POSITION inside that comment.
                if(!isFromProductDetail) {
                  mPosition = extras.getInt(POSITION, 0);
                }else{
                  int position = extras.getInt(POSITION, 0);
                  for(int i=0;i<commentListIndex;i++){
                    if (Log.D) {
                      Log.d("Position","eachCommentPicSize.size:"+eachCommentPicSize.size()+"i:"+i);
                      Log.d("Position","position="+(eachCommentPicSize.size() > i ? eachCommentPicSize.get(i) : 0));
                    }
                    // Continuing the example above with index 1 and POSITION 1: 3 is added here,
                    // then 1 below, giving pager position 4; a missing comment adds 0.
                    mPosition += (eachCommentPicSize.size() > i ? eachCommentPicSize.get(i) : 0 );

                  }
                  mPosition +=position;
                }
                // Extra string appended to the page-appearance event in setPrimaryItem.
                mtaStr = extras.getString("mtaStr");
            }
        }
        // With no video and no pictures there is nothing to page through; the method returns
        // before any view is bound.
        if (!isAvailable()) {
            exit2finish(false);
            return;
        }
        // The start entry's media type "2" marks a video, which suppresses the drop-down guide;
        // when there is no entry the code treats it as "1".
        CooCommentPic cooCommentPic = null;
        if(mImgList != null && mPosition >= 0 && mImgList.size() > mPosition){
            cooCommentPic = mImgList.get(mPosition);
        }
        initView(TextUtils.equals("2", cooCommentPic != null ? cooCommentPic.getMediaType() : "1"));
        // The page-change listener is attached after setCurrentItem in initView, so the start page
        // gets no onPageSelected; this call fills its footer.
        updateViewData(mPosition);
        // Sends the page event with "category_sku" as its parameter.
        JDMtaUtils.sendPagePv(this, CommentPhotoActivity.class.getName(), category+"_"+sku,"Evaluate_CommentPhoto","");
    }

    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }

    protected int createLayout() {
        return R.layout.lib_pd_comment_photo_activity;
    }

    @Override
    protected CommentPhotoPresenter createPresenter() {
        return new CommentPhotoPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化动画。
     */
    private void initAnimation() {
        // Built once, on first use, because the slide distances come from mCommentInfo's height,
        // which is zero before layout.
        if (!isAnimationInit) {
            mAmBottomIn = new TranslateAnimation(0.0f, 0.0f, mCommentInfo.getHeight(), 0.0f);
            mAmBottomOut = new TranslateAnimation(0.0f, 0.0f, 0.0f, mCommentInfo.getHeight());
            mAmTopIn = new AlphaAnimation(0.0f, 1.0f);
            mAmTopOut = new AlphaAnimation(1.0f, 0.0f);
            // The back button only dims to half opacity; fillAfter keeps the end alpha applied
            // after each back animation finishes.
            mAmBackIn = new AlphaAnimation(0.5f, 1.0f);
            mAmBackOut = new AlphaAnimation(1.0f, 0.5f);
            mAmBottomIn.setDuration(SLIDE_DURATION);
            mAmBottomOut.setDuration(SLIDE_DURATION);
            mAmTopIn.setDuration(SLIDE_DURATION);
            mAmTopOut.setDuration(SLIDE_DURATION);
            mAmBackIn.setDuration(SLIDE_DURATION);
            mAmBackOut.setDuration(SLIDE_DURATION);
            mAmBackIn.setFillAfter(true);
            mAmBackOut.setFillAfter(true);
            isAnimationInit = true;


        }
    }

    private void initView(boolean isVideo) {

        // Remembered so checkNetwork can tell when the network type has changed.
        mNetworkStatusCache = NetUtils.getNetworkType();
        // Keyed by pager position; holds local paths of loaded images, filled through
        // getCacheImagePaths and read by the save button and checkSaveState.
        mCacheImagePaths = new SparseArrayCompat<String>();
        mRootView = findViewById(R.id.lib_pd_comment_photo);

        mCommentInfo = (LinearLayout) findViewById(R.id.comment_photo_info);
        mCommentTop = (RelativeLayout) findViewById(R.id.comment_photo_top);

        mLikeBtn = (LinearLayout) findViewById(R.id.comment_photo_like);
        mLikeImg = (GiveALikeView) findViewById(R.id.comment_photo_like_img);
        mLikeCountView = (TextView) findViewById(R.id.comment_photo_like_count);
        FontsUtil.changeTextFont(mLikeCountView);

        mReplyBtn = (LinearLayout) findViewById(R.id.comment_photo_reply);
        mReplyCountView = (TextView) findViewById(R.id.comment_photo_reply_count);
        FontsUtil.changeTextFont(mReplyCountView);
        mToEvaluateDetail = (LinearLayout) findViewById(R.id.comment_photo_to_detail);

        mCommentContent = (EditText) findViewById(R.id.comment_photo_content);
        mAttrTextView = (TextView) findViewById(R.id.comment_photo_attribute);
        mRatingBar = (GradientRatingBar) findViewById(R.id.comment_photo_grade_star);
        mImgBack = (LinearLayout) findViewById(R.id.comment_photo_back);

        mImgSave = (LinearLayout) findViewById(R.id.comment_photo_save);
        mPageSize = (TextView) findViewById(R.id.comment_photo_page_num);
        mPageIndex = (TextView) findViewById(R.id.comment_photo_page_index);
        FontsUtil.changeTextFont(mPageSize);
        FontsUtil.changeTextFont(mPageIndex);
        mToPhotoAlbum = (TextView) findViewById(R.id.comment_photo_to_photo_album);
        mCommentBtnContainer = (RelativeLayout)findViewById(R.id.comment_info_btns);

        mPTRViewPager = (PullToRefreshViewPager) findViewById(R.id.comment_photo_viewpager);
        //判断由碎片跳转过来，不再请求多余页，调到相册
        if (! isFromCommentPhotoFragment && isTestPic) {
            // Only the end pull is active, and pulling it triggers fetchPhotoList; the start pull
            // callback does nothing.
            mPTRViewPager.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            mPTRViewPager.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ViewPager>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ViewPager> refreshView) {

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ViewPager> refreshView) {
                    if (Log.D) {
                        Log.d("PullUpToRefresh", "PullUpToRefresh");
                    }
                    fetchPhotoList();
                }
            });
        } else {
            mPTRViewPager.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        mViewPager = (DropDownViewPager) mPTRViewPager.getRefreshableView();
        // The adapter reads mImgList and mCommentVideo, so onCreate must set them before initView.
        mAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The start page is selected before the listener is added, so no page-change callback
        // fires for it.
        mViewPager.setCurrentItem(mPosition);
        mViewPager.addPageChangeListener(pageChangeListener);

        mReplyBtn.setOnClickListener(mClickListener);
        mLikeBtn.setOnClickListener(mClickListener);
        mToEvaluateDetail.setOnClickListener(mClickListener);
        mImgSave.setOnClickListener(mClickListener);
        mImgBack.setOnClickListener(mClickListener);
        //判断由碎片跳转过来，不再请求多余页，调到相册
        if (! isFromCommentPhotoFragment && isTestPic) {
            mToPhotoAlbum.setVisibility(View.VISIBLE);
            mToPhotoAlbum.setOnClickListener(mClickListener);
        } else {
            mToPhotoAlbum.setVisibility(View.GONE);
        }

        dropDownViewGuide = (DropDownViewGuide) findViewById(R.id.lib_pd_comment_dropDown);
        //是否显示过下滑引导，视频不显示，且需要配置开启
        if(!SharedPreferencesUtil.getBoolean(DROP_DOWN_LAYER, false) && ! isVideo && isShowDropDownGuide()){
            SharedPreferencesUtil.putBoolean(DROP_DOWN_LAYER, true);
            //延迟300ms显示
            post(new Runnable() {
                @Override
                public void run() {
                    dropDownViewGuide.show();
                }
            },300);
        }
    }


    /**
     * 更新文字信息
     *
     * @param position
     */
    final void updateViewData(final int position) {
        if (Log.D) {
            Log.d(TAG, "updateViewData-->out-->position-->" + position);
        }
        //复位赞动画
        mLikeImg.reset();
        // When the list has become empty and there is no video, the screen closes without a
        // transition animation.
        if (!isAvailable()) {
            exit2finish(false);
            overridePendingTransition(0,0);
        } else {
            int like = 0;
            int reply = 0;
            boolean canPraise = true;
            String commentContent = "";
            //商品属性
            String attribute = "";
            float score = 0;
            CooCommentPic imgItem = null;
            if (hasVideoInfo()) {
                // Video page: buttons, stars, attribute and save are hidden, and the text comes
                // from the video; like and reply stay at 0.
                if (position == 0) {
                    mCommentBtnContainer.setVisibility(View.GONE);
                    mRatingBar.setVisibility(View.GONE);
                    mAttrTextView.setVisibility(View.GONE);
                    mImgSave.setVisibility(View.GONE);
                    commentContent = mCommentVideo.commentContentVideo;
                } else if (mImgList == null
                        || mImgList.isEmpty()
                        || position - 1 < 0
                        || position - 1 >= mImgList.size()) {
                    // A position outside the list leaves the footer untouched and returns early.
                    return;
                } else {
                    imgItem = mImgList.get(position - 1);
                }
            } else {
                if (mImgList == null
                        || mImgList.isEmpty()
                        || position < 0
                        || position >= mImgList.size()) {
                    return;
                }
                // Without a video the pager position is the list index directly.
                imgItem = mImgList.get(position);
            }
            if (imgItem != null) {
                // Views hidden by the video page are shown again for pictures.
                mCommentBtnContainer.setVisibility(View.VISIBLE);
                mAttrTextView.setVisibility(View.VISIBLE);
                mImgSave.setVisibility(View.VISIBLE);
                like = imgItem.getPraiseCnt();
                reply = imgItem.getReplyCnt();
                commentContent = imgItem.getCommentData();
                //设置等级
                score = imgItem.getCommentScore();
                // A positive score shows the stars; otherwise they are hidden and the attribute
                // text gets a 20 dp top margin instead.
                if (score > 0) {
                    mRatingBar.setVisibility(View.VISIBLE);
                    mRatingBar.setRating(score);
                } else {
                    mRatingBar.setVisibility(View.GONE);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 需要在父容器是LinearLayout类型的情况下
                    linearParams.topMargin = DPIUtil.dip2px(20);
                    mAttrTextView.setLayoutParams(linearParams);
                }
                //设置喜欢
                canPraise = imgItem.isCanPraise();
                //设置属性
                if (imgItem.getWareAttribute() == null || imgItem.getWareAttribute().size() <= 0) {
                    mAttrTextView.setVisibility(View.GONE);
                } else {
                    mAttrTextView.setVisibility(View.VISIBLE);
                    attribute = imgItem.getWareAttributeStr();
                }
            }
            if (Log.D) {
                Log.d(TAG, "updateViewData-->in-->position-->" + position);
            }
            mLikeCountView.setText(CommentFormatUtil.formatCount(like));
            //设置评论
            mReplyCountView.setText(CommentFormatUtil.formatCount(reply));

            if (mCommentContent != null) {
                try {
                    // Formatting failures are caught and logged without stopping the rest of the
                    // footer update.
                    mCommentContent.setText(
                            CommentFormatUtil.formatContent(commentContent));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Normal numbering is position + 1 over the total, e.g. position 2 of 10 shows "3" and
            // "/10".
            if(!isFromProductDetail) {
              mPageSize.setText("/" + mTotalImgCount);
              mPageIndex.setText("" + (position + 1));
            }else{
              // Per-comment numbering: with the earlier example, flat position 4 maps to (1,1), so
              // the index shows "2" and the size "/2".
              PagePosition pagePosition = position2Index.get(position);
              if(pagePosition != null){
               mPageIndex.setText("" +(pagePosition.pageIndex+1));
               commentListIndex = pagePosition.commentIndex;
              }
              // Falls back to the overall total when commentListIndex has no per-comment entry.
              mPageSize.setText("/" + (eachCommentPicSize.size() > commentListIndex ? eachCommentPicSize.get(commentListIndex):mTotalImgCount));
            }

            // The like icon is shown checked when the item can no longer be praised.
            mLikeImg.setChecked(!canPraise);
            mAttrTextView.setText(attribute);
            //检测能否保存
            checkSaveState();


            //加载图片的时候增加浏览数
            if(imgItem != null && !TextUtils.equals(guid, imgItem.getGuid())){
                guid = imgItem.getGuid();
                addViewCount(imgItem.getGuid());
            }

        }
    }

    final boolean hasVideoInfo() {
        // When true, every list lookup shifts the pager position down by one.
        return mCommentVideo != null;
    }

    private boolean isAvailable() {
        // Something is displayable when there is a video or at least one list entry.
        return hasVideoInfo() || (mImgList != null && !mImgList.isEmpty());
    }

    /**
     * Builds the non-wifi prompt; both buttons first get the dialog's cancel handling, and
     * watchVideo then replaces their click listeners.
     */
    private JDDialog createDialog(){
        JDDialog alertDialog = new JDDialog(this);
        alertDialog.setContentView(R.layout.lib_pd_comment_video_dialog);
        alertDialog.messageView = (TextView)alertDialog.findViewById(R.id.comment_video_dialog_message);
        alertDialog.messageView.setText(getString(R.string.lib_pd_comment_video_dailog_hint));
        alertDialog.posButton = (Button)alertDialog.findViewById(R.id.comment_video_dialog_pos_button);
        alertDialog.posButton.setText(getString(R.string.lib_pd_comment_video_dailog_cancel));
        alertDialog.useCancelClickEvent(alertDialog.posButton);
        alertDialog.negButton = (Button) alertDialog.findViewById(R.id.comment_video_dialog_neg_button);
        alertDialog.negButton.setText(getString(R.string.lib_pd_comment_video_dailog_ensure));
        alertDialog.useCancelClickEvent(alertDialog.negButton);

        alertDialog.setCanceledOnTouchOutside(true);
        dialogCheckBox = (CheckBox) alertDialog.findViewById(R.id.comment_video_dialog_checkbox);
        dialogCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checking the box stores false, so watchVideo stops prompting on non-wifi
                // networks; unchecking stores true again.
                CommonUtil.getJdSharedPreferences().edit().putBoolean(IS_REMIND_NONE_WIFI, ! isChecked).commit();
            }
        });
        return alertDialog;
    }

    public void watchVideo(final CooCommentVideo videoUrl) {
        // Event parameter is "Y" or "N" for wifi, followed by the sku.
        JDMtaUtils.onClick(this, "CommentsShare_PrePlayVideo",CommentPhotoActivity.class.getName(), (NetUtils.isWifi() ? "Y":"N") + "_" + sku);
        CommentFormatUtil.getInstance();
        // Continues only when CommentFormatUtil.isClickValid() returns true.
        if (CommentFormatUtil.isClickValid()) {
            // 首选项：是否提醒非wifi状态
            if (CommonUtil.getJdSharedPreferences().getBoolean(
                    IS_REMIND_NONE_WIFI, true) && !NetUtils.isWifi()) {
                final JDDialog mDialog = createDialog();
                // The button labelled with the confirm text plays the video, then closes the
                // dialog.
                mDialog.negButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoPlayHelper.play(CommentPhotoActivity.this, videoUrl);
                        mDialog.cancel();
                    }
                });
                mDialog.posButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.cancel();
                    }
                });
                mDialog.show();
            } else {
              VideoPlayHelper.play(CommentPhotoActivity.this, videoUrl);
            }


        }
    }

    /**
     * 加载更多图片
     */
    final void fetchPhotoList() {
        if (Log.D) {
            Log.d(TAG, "mPageNumber-->" + mPageNumber);
        }
        // A pull while a request is in flight is ignored; the flag is cleared by the success or
        // failure callback.
        if (! mIsQueryingPhotoList) {
            mIsQueryingPhotoList = true;
            getPresenter().requestPhotoList(mPageNumber, currentSku);

        }
    }

    /**
     * Appends the new page, refreshes the pager, advances mPageNumber and always ends the refresh
     * spinner, even for an empty result.
     */
    final void onPhotoList (ArrayList<CooCommentPic> photos) {
        if(photos != null && photos.size() > 0) {
            mImgList.addAll(photos);
            mAdapter.notifyDataSetChanged();
            mPageNumber ++;
            if (mImgList.size() < ITEMS_ONE_PAGE) {
                mHasMore = false;
            }
        } else {
            mHasMore = false;
        }
        mIsQueryingPhotoList = false;
        mPTRViewPager.onRefreshComplete();
    }

    /**
     * pageIndex is the picture's index within its comment and commentIndex the comment's index in
     * commentInfos.
     */
    private static final class PagePosition{
      int pageIndex;
      int commentIndex;
      PagePosition(int pageIndex, int commentIndex){
        this.pageIndex = pageIndex;
        this.commentIndex = commentIndex;
      }
    }

    /**
     * 增加浏览数
     *
     * @param guid
     */
    private void addViewCount(final String guid) {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(Configuration.getCommentHost());
        httpSetting.setFunctionId("incrCommentViewCount");
        httpSetting.setEffectState(1);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commentGuid", guid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpSetting.setJsonParams(jsonObject);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                if (httpResponse == null) {
                    return;
                }
                try {
                    JSONObject result = new JSONObject(httpResponse.getString());
                    // A missing "viewCount" field is stored as "0".
                    onAddViewCount(guid, result.optString("viewCount", "0"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpError error) {

            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

        });
        getHttpGroupaAsynPool().add(httpSetting);
    }

    final void onAddViewCount(String guid, String viewCount) {
        // Every entry with the matching guid is updated, since pictures of one comment share its
        // guid; a null guid is compared as "".
        for (CooCommentPic cooCommentPic : mImgList) {
            String targetGuid = cooCommentPic.getGuid() == null ? "" : cooCommentPic.getGuid();
            if (TextUtils.equals(guid, targetGuid)) {
                cooCommentPic.setViewCount(viewCount);
            }
        }
    }
    /**
     * 发布“有用”
     *
     * @param guid
     */
    final void pubUseful(final String guid) {
        // Runs the presenter call only through the login helper, which is given a prompt text for
        // users who are not logged in.
        Runnable loginRunnable = new Runnable() {
            @Override
            public void run() {
                getPresenter().pubUseful(guid);
            }
        };
        LoginUserHelper.getInstance().executeLoginRunnable(
                this,
                loginRunnable, getString(R.string.lib_pd_coo_click_usable_need_login), false);
    }

    /**
     * Result code "0" means the praise was recorded, "1" that it already existed; anything else
     * shows an error toast.
     */
    public final void onPubUseful(String resultCode, final String guid) {
        if ("0".equals(resultCode)) {//0成功 //1已赞
            // All pictures of the comment get the increment and lose the praise option, so swiping
            // to a sibling shows the same state.
            for (CooCommentPic cooCommentPic : mImgList) {
                if (cooCommentPic.getGuid().equals(guid)) {
                    cooCommentPic.setPraiseCnt(cooCommentPic.getPraiseCnt() + 1);
                    cooCommentPic.setCanPraise(false);
                }
            }
            if (Log.D) {
                Log.d(TAG, "PraiseCnt-->" + currentPraiseCnt());
            }
            mLikeImg.playAnimation(true);
            // The count on screen changes only after the like animation ends, and it is read from
            // the page current at that moment.
            mLikeImg.setListener(new GiveALikeView.OnAnimationEnd() {
                @Override
                public void onAnimationEnd() {
                    mLikeCountView.setText(CommentFormatUtil
                            .formatCount(currentPraiseCnt()));
                }

            });
        } else if ("1".equals(resultCode)) {//已赞
            for (CooCommentPic cooCommentPic : mImgList) {
                if (cooCommentPic.getGuid().equals(guid)) {
                    cooCommentPic.setCanPraise(false);
                }
            }
            mLikeImg.playAnimation(false);
            mLikeImg.setListener(new GiveALikeView.OnAnimationEnd() {
                @Override
                public void onAnimationEnd() {
                    mLikeCountView.setText(CommentFormatUtil
                            .formatCount(currentPraiseCnt()));
                }

            });
            if (Log.D) {
                Log.d(TAG, "PraiseCnt-->" + currentPraiseCnt());
            }
            ToastUtil.showToast(getString(R.string.lib_pd_comment_already_click));
        } else {//不成功
            ToastUtil.showToast(getString(R.string.lib_pd_comment_error));
        }
    }

    /**
     * Converts the pager item to a list index, e.g. item 3 with a video gives index 2; an
     * out-of-range index yields 0.
     */
    private int currentPraiseCnt() {
        int index = mViewPager.getCurrentItem() - (hasVideoInfo() ? 1 : 0);
        return index >= 0 && index < mImgList.size() ? mImgList.get(index).getPraiseCnt() : 0;
    }

    final void toEvaluatePhotoALbum () {
            // The event uses the start entry, not the page on screen.
            if (mPosition < mImgList.size()) {
            final CooCommentPic photo = mImgList.get(mPosition);
            if(photo != null){
                JDMtaUtils.onClickWithPageId(this, "CommentsShare_BigImgToAlbum",
                        CommentPhotoActivity.class.getName(), sku + "_" +photo.getMediaType()
                        ,"Evaluate_CommentPhoto");
            }
        }

        final Intent intent = new Intent();
        // Without the photo-fragment origin the caller is told to open the album and gets the
        // first entry's counts so it can refresh its own comment.
        if (! isFromCommentPhotoFragment) {
            intent.putExtra(TO_COMMENT_PHOTO_FRAGMENT,true);
            intent.putExtra(SHOULD_SHOW_TOAST, false);
            if (mImgList != null && ! mImgList.isEmpty()) {
                intent.putExtra("replyTimes", mImgList.get(0).getReplyCnt());
                intent.putExtra("isCanPraise", mImgList.get(0).isCanPraise());
                intent.putExtra("praiseCnt", mImgList.get(0).getPraiseCnt());
            }
        }
        setResult(RESULT_OK, intent);
        // A video in landscape full screen is returned to portrait before closing.
        changeToPort();
        exit2finish(true);
    }

    /**
     * 设置结果，关闭页面
     */
    final void onFirstPageLeft () {
        final Intent intent = new Intent();
        // From the photo fragment: the list goes back into the same cache onCreate read it from,
        // with the next page number, so loading can continue there.
        if (isFromCommentPhotoFragment) {
            intent.putExtra(IS_FIRSTPAGE_LEFT, true);
            intent.putExtra(PAGENUMBER, mPageNumber);
            CommentPhotoCache.getInstance().setPhotoList(mImgList);
        } else {
            intent.putExtra(TO_COMMENT_PHOTO_FRAGMENT, false);
            if (mImgList != null && ! mImgList.isEmpty()) {
                intent.putExtra("replyTimes", mImgList.get(0).getReplyCnt());
                intent.putExtra("isCanPraise", mImgList.get(0).isCanPraise());
                intent.putExtra("praiseCnt", mImgList.get(0).getPraiseCnt());
                intent.putExtra("viewCount", mImgList.get(0).getViewCount());
            }
        }
        setResult(RESULT_OK, intent);
        exit2finish(false);
    }

    private void exit2finish(boolean isDestroyHistory) {
        // Leaves full screen first, then posts the finish so it runs after the current callback
        // returns.
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        post(new Runnable() {
            @Override
            public void run() {
                universalFinish();
            }
        });
    }

    /**
     * 从横屏切换为竖屏
     */
    private void changeToPort() {
        // Acts only when the current page is a video fragment that reports it can play.
        if (mCurrentFragment != null && mCurrentFragment instanceof VideoFragment) {
            if (Log.D) {
                Log.d(TAG, " isPlayingVideoOnLand" + ((VideoFragment) mCurrentFragment).canPlay());
            }

            if (((VideoFragment) mCurrentFragment).canPlay()) {
                ((VideoFragment) mCurrentFragment).exitFullScreen();
            }
        }
    }


    /**
     * 设置结果，关闭页面
     */
    final void onLastPageRight() {
        final Intent intent = new Intent();
        if (isFromCommentPhotoFragment) {
            intent.putExtra(IS_LASTPAGE_RIGHT, true);
            CommentPhotoCache.getInstance().setPhotoList(mImgList);
            intent.putExtra(PAGENUMBER, mPageNumber);
        }else{
            // Whether the caller should continue to the album follows isTestPic.
            if(isTestPic){
                intent.putExtra(TO_COMMENT_PHOTO_FRAGMENT,true);
            }else{
                intent.putExtra(TO_COMMENT_PHOTO_FRAGMENT,false);
            }

            if(mImgList != null && ! mImgList.isEmpty()){
                intent.putExtra("replyTimes", mImgList.get(0).getReplyCnt());
                intent.putExtra("isCanPraise", mImgList.get(0).isCanPraise());
                intent.putExtra("praiseCnt", mImgList.get(0).getPraiseCnt());
                intent.putExtra("viewCount", mImgList.get(0).getViewCount());
            }
        }
        setResult(RESULT_OK,intent);
        JDMtaUtils.onClick(this, "CommentsShare_BigImgJumpToAlbum",CommentPhotoActivity.class.getName(), sku);
        // The exit2finish argument also follows isTestPic.
        if(isTestPic){
            exit2finish(true);
        }else{
            exit2finish(false);
        }
    }

    /**
     * 显示或隐藏顶部和底部信息栏
     */
    public void slideInOrOut () {
        if (Log.D) {
            Log.d(TAG, "slideInOrOut");
        }
        JDMtaUtils.onClick(this, "CommentsShare_BigImgPic",
                CommentPhotoActivity.class.getName());
        // A tap toggles the bars: if they may fade out they are hidden, otherwise shown.
        isDropDownToGone = false;
        if (canFadeOut) {
            slideOut();
        } else {
            slideIn();
        }
    }

    public void setViewPagerScroll(boolean isScrollable) {
        // Also hides the page counter while swiping is turned off.
        if (isScrollable) {
            mViewPager.canScroll = true;
            mPageSize.setVisibility(View.VISIBLE);
            mPageIndex.setVisibility(View.VISIBLE);
        } else {
            mViewPager.canScroll = false;
            mPageSize.setVisibility(View.GONE);
            mPageIndex.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏顶部和底部信息栏
     */
    final void slideOut () {

        initAnimation();
        if (mAmTopOut == null || mAmBottomOut == null || mAmBackOut == null) {
            return;
        }
        // Set before animating so a second tap during the animation shows the bars again.
        canFadeOut = false;
        mAmTopOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mCommentTop.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The footer is removed only on image pages; it is hidden at once and the animation then
        // plays over the gone view.
        if (mCurrentFragment instanceof ImageFragment) {
            mCommentInfo.setVisibility(View.GONE);
            mCommentInfo.startAnimation(mAmBottomOut);
        }
        // The top bar fades out and is set gone in the listener above; the back button only dims
        // to half and stays visible.
        mCommentTop.startAnimation(mAmTopOut);
        mImgBack.startAnimation(mAmBackOut);

    }

    /**
     * 显示顶部和底部信息栏
     */
    final void slideIn() {
        initAnimation();
        if (mAmBottomIn == null || mAmTopIn == null || mAmBackIn == null) {
            return;
        }
        // The top bar is made visible before its fade-in so the animation has something to draw.
        canFadeOut = true;
        mCommentTop.setVisibility(View.VISIBLE);
        mCommentTop.startAnimation(mAmTopIn);
        mImgBack.startAnimation(mAmBackIn);
        if (mCurrentFragment instanceof ImageFragment) {
            mCommentInfo.setVisibility(View.VISIBLE);
            mCommentInfo.startAnimation(mAmBottomIn);
        }

    }

    /**
     * Used for video pages: shows the top bar if hidden and slides the footer out, setting it gone
     * when the slide ends.
     */
    public void showVideoEx() {
        if (Log.D) {
            Log.d("photoAdapter", " slide  showVideoEx" + " fun");
        }
        canFadeOut = true;
        initAnimation();
        if (mAmTopIn != null && mAmBackIn != null) {
            // Skips the fade-in when the top bar is already visible, which avoids a flicker.
            if (mCommentTop.getVisibility() != View.VISIBLE) {
                mCommentTop.setVisibility(View.VISIBLE);
                mCommentTop.startAnimation(mAmTopIn);
                mImgBack.startAnimation(mAmBackIn);
            }

            if (mAmBottomOut != null && mCommentInfo != null) {
                if (mCommentInfo.getVisibility() == View.VISIBLE) {
                    mAmBottomOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mCommentInfo.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mCommentInfo.startAnimation(mAmBottomOut);
                }
            }
        }
    }

    /**
     * Hides the top bar over a video page; the footer is left as it is.
     */
    public void hideVideoEx() {
        if (Log.D) {
            Log.d("photoAdapter", " slide  hideVideoEx" + " fun");
        }
        initAnimation();
        if (mAmTopOut == null || mAmBottomOut == null || mAmBackOut == null) {
            return;
        }
        canFadeOut = false;

        if (mCommentTop.getVisibility() == View.VISIBLE) {
            mCommentTop.startAnimation(mAmTopOut);
            mImgBack.startAnimation(mAmBackOut);
        }
        mAmTopOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mCommentTop.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    @Override
    public void onBackPressed() {
        // "4" marks an exit by the system back key, while the on-screen back button passes "2".
        onCooActivityBack("4");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only successful results are handled here; anything else goes to the base class.
        if (resultCode == Activity.RESULT_OK) {

            // The start position must map to a valid list entry, shifted by one when there is a
            // video.
            boolean canRefreshUI = mImgList != null;
            if (canRefreshUI) {
                if (hasVideoInfo()) {
                    canRefreshUI = mPosition - 1 >= 0 && mPosition - 1 < mImgList.size();
                } else {
                    canRefreshUI = mPosition >= 0 && mPosition < mImgList.size();
                }
            }
            if (canRefreshUI) {
                // Reply result: the new reply count is applied to every picture sharing the
                // comment's guid, then the footer is redrawn.
                if (requestCode == REQUEST_CODE_REPLY) {
                    if (intent != null && intent.hasExtra("replyTimes")) {
                        if (mPosition != -1) {
                            int replyTimes = intent.getIntExtra("replyTimes", 0);
                            try {
                                int likeCount = 0;
                                String guid = "";
                                if (hasVideoInfo()) {
                                    likeCount = mImgList.get(mPosition - 1).getReplyCnt();
                                    guid = mImgList.get(mPosition - 1).getGuid();
                                } else {
                                    likeCount = mImgList.get(mPosition).getReplyCnt();
                                    guid = mImgList.get(mPosition).getGuid();
                                }

                                for (CooCommentPic pic : mImgList) {
                                    if (pic.getGuid().equals(guid)) {
                                        pic.setReplyCnt(replyTimes);
                                    }

                                }

                                updateViewData(mPosition);
                            } catch (Exception e) {
                                if (Log.D) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else if (requestCode == REQUEST_CODE_EVALUATE_DETAIL) {
                    if (Log.D) {
                        Log.d(TAG, "onActivityResult-->EvaluateDetail");
                    }
                    // Detail result: all three extras must be present; viewCount may still be null
                    // and is stored as is.
                    if (intent != null
                            && intent.hasExtra("replyTimes")
                            && intent.hasExtra("isCanPraise")
                            && intent.hasExtra("praiseCnt")) {
                        if (mPosition != -1) {
                            int replyTimes = intent.getIntExtra("replyTimes", 0);
                            boolean isCanPraise = intent.getBooleanExtra("isCanPraise", false);
                            int praiseCnt = intent.getIntExtra("praiseCnt", 0);
                            String viewCnt = intent.getStringExtra("viewCount");
                            String guid = null;
                            try {
                                if (hasVideoInfo()) {
                                    guid = mImgList.get(mPosition - 1).getGuid();
                                } else {
                                    guid = mImgList.get(mPosition).getGuid();
                                }
                                for (CooCommentPic pic : mImgList) {
                                    if (pic.getGuid().equals(guid)) {
                                        pic.setPraiseCnt(praiseCnt);
                                        pic.setCanPraise(isCanPraise);
                                        pic.setReplyCnt(replyTimes);
                                        pic.setViewCount(viewCnt);
                                    }

                                }

                                updateViewData(mPosition);
                            } catch (Exception e) {
                                // Failures are only printed in debug builds and leave the list as
                                // it was.
                                if (Log.D) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }


    /**
     * A state pager adapter, so pages far from the current one are destroyed and rebuilt from
     * getItem when revisited.
     */
    private final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * setPrimaryItem is called repeatedly for the same page; lastPosition and lastFragment let
         * its body run once per actual page change.
         */
        private int lastPosition = -1;
        private Fragment lastFragment;
        public PhotoPagerAdapter (FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem (int position) {
            CooCommentPic item = null;
            if (hasVideoInfo()) {
                if (position == 0) {
                    item = new CooCommentPic();
                    item.setPicUrl(mCommentVideo.videoImgUrl);
                    item.setMediaType("2");
                    item.setMediaUrl(mCommentVideo.videoUrl);
                    item.setLargePicUrl(mCommentVideo.largeVideoImgUrl);
                    item.setFirst(mCommentVideo.isFirst());
                } else if (mImgList != null && mImgList.size() > 0) {
                    item = mImgList.get(position - 1);
                }
            } else if (mImgList != null && mImgList.size() > 0) {
                item = mImgList.get(position);
            }

            // Media type "2" yields a VideoFragment; any other type, or no item, yields an
            // ImageFragment, with empty URLs when there is no item.
            return TextUtils.equals("2", item != null ? item.getMediaType() : "1") ? VideoFragment.newInstance(item,sku,category) : ImageFragment.newInstance(position,item!=null ? item.getPicUrl() : "",item!=null ? item.getLargePicUrl() : "");
        }

        @Override
        public final int getCount() {
            int count = mImgList == null ? 0 : mImgList.size();
            return hasVideoInfo() ? count + 1 : count;
        }


        @Override
        public final void setPrimaryItem (ViewGroup container, int position, Object object) {
            try {
                Fragment fragment = (Fragment) object;
                mCurrentFragment = fragment;
                // Leaving a video page pauses its playback.
                if (lastFragment != null && lastFragment != fragment) {
                    if(lastFragment instanceof VideoFragment)
                        ((VideoFragment)lastFragment).pauseVideo();
                }

                if (fragment != null && lastPosition != position) {
                    if (Log.D) {
                        Log.d("photoAdapter", " slide  " + position);
                    }
                    String type = "1";
                    if (fragment instanceof VideoFragment) {
                        type = "2";
                        ((VideoFragment) fragment).isShowing = true;
                        // Autoplay is requested only once, for the start page, and only while the
                        // fragment still has useBasePv set.
                        if(mPosition == position && ((VideoFragment) fragment).useBasePv) {
                            ((VideoFragment) fragment).requestPlay();
                            ((VideoFragment) fragment).useBasePv = false;
                        }

                        // Video controls follow the bar state: shown when the bars are visible,
                        // hidden otherwise.
                        if (canFadeOut) {
                            ((VideoFragment) fragment).showControls();
                            if (initAnimationEnd) {
                                showVideoEx();
                            }
                            if (Log.D) {
                                Log.d("photoAdapter", " slide  showVideoEx");
                            }
                        }else{
                            ((VideoFragment) fragment).hideControls();
                        }

                    } else {

                        //矫正控件显示状态
                        if(initAnimationEnd) {
                            // Corrects the footer on image pages: it reappears if the top bar is
                            // visible, and the bars slide back in when arriving from a video with
                            // the top bar hidden.
                            if (mCommentTop.getVisibility() == View.VISIBLE && mCommentInfo.getVisibility() != View.VISIBLE) {
                                mCommentInfo.setVisibility(View.VISIBLE);
                                if (Log.D) {
                                    Log.d("photoAdapter", " slide  mc");
                                }
                            } else if (lastFragment instanceof VideoFragment && mCommentTop.getVisibility() != View.VISIBLE) {
                                slideIn();
                            }
                        }
                    }

                    // Event parameter joins the media type, category, sku, last reported guid and
                    // mtaStr with underscores.
                    JDMtaUtils.onClickWithPageId(CommentPhotoActivity.this, "CommentsShare_BigImgAppear", CommentPhotoActivity.class.getName(),
                        type+ "_" +category+"_"+sku+"_"+guid+"_"+mtaStr,"Productdetail_Comment");
                    lastPosition = position;
                    lastFragment = fragment;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The base call runs even when the body above threw.
            super.setPrimaryItem(container, position, object);
        }
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick (View v) {
            switch (v.getId()) {
                //返回
                case R.id.comment_photo_back:
                    onCooActivityBack("2");
                    break;
                //评论
                case R.id.comment_photo_reply:
                    // Hides the bars before opening the reply screen.
                    if (canFadeOut) {
                        slideOut();
                    }
                    int index = mViewPager.getCurrentItem();
                    if(hasVideoInfo()){
                        // The video page has no comment to reply to, so a toast is shown instead.
                        if(index == 0){
                            ToastUtil.showToast(getString(R.string.lib_pd_comment_video_no_reply));
                            return;
                        }
                        index--;
                        if(index >= mImgList.size() || index < 0){
                            return;
                        }

                    }
                    CooCommentPic item = mImgList.get(index);
                    if (item == null) {
                        return;
                    }
                    Intent numberIntent = new Intent();
                    numberIntent.setClass(CommentPhotoActivity.this,
                            ReplyPostActivity.class);
                    numberIntent.putExtra("pic", item);
                    numberIntent.putExtra("sku", sku);
                    numberIntent.putExtra("category", category);
                    // The reply screen's result returns through onActivityResult with
                    // REQUEST_CODE_REPLY.
                    startActivityForResult(numberIntent,
                            REQUEST_CODE_REPLY);
                    break;

                case R.id.comment_photo_like:
                    // The button is disabled during the lookup and re-enabled on every path before
                    // pubUseful is called.
                    v.setEnabled(false);
                    index = mViewPager.getCurrentItem();
                    if(hasVideoInfo()){
                        if(index == 0){
                            v.setEnabled(true);
                            ToastUtil.showToast(getString(R.string.lib_pd_comment_video_no_like));
                            return;
                        }
                        index--;
                        if(index >= mImgList.size() || index < 0){
                            v.setEnabled(true);
                            return;
                        }
                    }
                    v.setEnabled(true);
                    if(mImgList == null || mImgList.size() <= index){
                        return;
                    }
                    CooCommentPic coolikeComment = mImgList.get(index);
                    if (coolikeComment == null) {
                        return;
                    }
                    if (Log.D) {
                        Log.d(TAG, "guid--->" + coolikeComment.getGuid());
                    }
                    pubUseful (coolikeComment.getGuid());
                    break;

                //评论详情
                case R.id.comment_photo_to_detail:
                    if (Log.D) {
                        Log.d(TAG, "onActivityResult-->EvaluateDetail-->onClick");
                    }


                    if (canFadeOut) {
                        slideOut();
                    }
                    index = mViewPager.getCurrentItem();
                    // On the video page the detail link does nothing.
                    if(hasVideoInfo()){
                        if(index == 0){
                            return;
                        }
                        index--;

                    }
                    if (mImgList == null || mImgList.size()-1 < index) {
                        return;
                    }

                    final CooCommentPic photo = mImgList.get(index);
                    if (photo == null) {
                        return;
                    }
                    final Intent intent = new Intent();
                    // The detail screen receives a one-item list holding the current picture.
                    ArrayList<CooCommentPic> commentList = new ArrayList<CooCommentPic>();
                    commentList.add(photo);
                    intent.putExtra(CommentConstant.EVALUATE_DETAIL_KEY, commentList);
                    intent.setClass(CommentPhotoActivity.this,
                            EvaluateDetailActivity.class);
                    intent.putExtra(CommentConstant.EVALUATE_PRODUCT_ID, sku);
                    intent.putExtra(CommentConstant.EVALUATE_CATEGORY,category);
                    intent.putExtra(CommentConstant.IS_MY_SEE, false);
                    startActivityForResult(intent, REQUEST_CODE_EVALUATE_DETAIL);
                    break;

                //保存图片
                case R.id.comment_photo_save:
                    int currentItem = mViewPager.getCurrentItem();
                    if (mCacheImagePaths != null) {
                        // Saving works only when a local path is cached for the current pager
                        // position; otherwise the tap does nothing.
                        String path = mCacheImagePaths.get(currentItem);
                        if (! TextUtils.isEmpty(path)) {
                            CommentPhotoSaveUtil.saveToAlbum(CommentPhotoActivity.this, path);
                            ToastUtil.showToast(getString(R.string.lib_pd_coo_stored_photos));
                        }
                    }
                    break;
                case R.id.comment_photo_to_photo_album:
                    toEvaluatePhotoALbum ();
                    break;

                default:
                    break;
            }

        }
    };

    private DropDownViewPager.OnPageChangeListener pageChangeListener = new DropDownViewPager.OnPageChangeListener() {
        public void onPageScrolled (int position, float positionOffset,
                                    int positionOffsetPixels) {

            if (Log.D)
                Log.d("Slide", "curScrollState-->" + curScrollState + ".oldPagePosition: " + oldPagePosition);
            // Only user drags count; idle and settling scroll reports are ignored.
            if (curScrollState == ViewPager.SCROLL_STATE_IDLE ||
                    curScrollState == ViewPager.SCROLL_STATE_SETTLING) {
                return;
            }
            //在第一页继续向前拖动时，判断是否离开到上一页
            if (mViewPager.getCurrentItem() == 0 && oldPagePosition == 0) {
                hasFirstPageLeft = curScrollState == ViewPager.SCROLL_STATE_DRAGGING && positionOffset > 0;
            } else if (mViewPager.getCurrentItem() == (mTotalImgCount - 1) && oldPagePosition == (mTotalImgCount - 1)) {// 在最后一页继续拖动时，判断是否离开到下一页
                hasLastPageRight = curScrollState == ViewPager.SCROLL_STATE_DRAGGING && positionOffset > 0;
            } else {
                // Any other page clears both pending exits.
                hasFirstPageLeft = false;
                hasLastPageRight = false;
            }

        }

        public void onPageSelected (final int pagePosition) {

            isPageSelecting = true;

            // On the first selection a listener is added to mAmBottomOut that sets
            // initAnimationEnd and hides the footer when that animation ends.
            if (!initAnimationEnd) {
                initAnimation();
                mAmBottomOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        initAnimationEnd = true;
                        mCommentInfo.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            // The page count and the branch below only drive debug logging.
            int count = hasVideoInfo() ? mImgList.size() + 1 : mImgList.size();
            //记录当前页位置
            oldPagePosition = mViewPager.getCurrentItem();
            if (!isFromCommentPhotoFragment && pagePosition == count - 1 && isTestPic) {
                if (Log.D) {
                    Log.d("setOnTouch", "setOnTouch--S");
                }
            } else {
                if (Log.D) {
                    Log.d("setOnTouch", "setOnTouch--T");
                }
            }
            // Refreshes the footer for the newly selected page.
            updateViewData(pagePosition);
            if (Log.D) {
                Log.d(TAG, "onPageSelected: " + pagePosition);

            }

            // A pending edge exit recorded while dragging closes the screen now.
            if (hasFirstPageLeft) {
                onFirstPageLeft();
            }

            if (hasLastPageRight) {
                onLastPageRight();
            }

        }

        public void onPageScrollStateChanged (int scrollState) {
            if (Log.D) {
                Log.d("Slide", "onPageScrollStateChanged");
            }
            curScrollState = scrollState;
            // Dragging blocks canSlide until the pager settles to idle.
            if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                canSlide = false;
            } else if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                canSlide = true;
                isPageSelecting = false;

                // A drag at an edge that snaps back selects no new page, so the pending exit is
                // also checked here when scrolling stops.
                if (hasFirstPageLeft) {
                    onFirstPageLeft();
                }

                if (hasLastPageRight) {
                    onLastPageRight();
                }
                // Each time the pager comes to rest, a network type change is checked for.
                checkNetwork();
            }
        }
    };

    public SparseArrayCompat<String> getCacheImagePaths () {
        // Returns the live array that fragments can fill; it becomes null after onDestroy.
        return mCacheImagePaths;
    }

    /**
     * 检查能否保存。
     */
    public void checkSaveState () {
        if (mImgSave == null || mCacheImagePaths == null || mViewPager == null) return;
        int index = mViewPager.getCurrentItem();
        // The save button is enabled only when a path is cached for the current pager position.
        if (mCacheImagePaths.get(index) != null ) {
            mImgSave.setEnabled(true);
        } else {
            mImgSave.setEnabled(false);
        }
    }

    /**
     * 网络类型变化时,通知当前视频fragment
     */
    @Override
    public void checkNetwork () {
        // The video fragment is told only when the user turned off the non-wifi reminder, the
        // network is up, and its type differs from the cached one.
        isNetWork = NetUtils.isNetworkAvailable();
          if (!CommonUtil.getBooleanFromPreference(IS_REMIND_NONE_WIFI, true) && isNetWork) {
            String networkStatusCurrent = NetUtils.getNetworkType();
            if (!TextUtils.equals(networkStatusCurrent, mNetworkStatusCache) ) {
                if (mCurrentFragment != null && mCurrentFragment instanceof VideoFragment) {
                    ((VideoFragment) mCurrentFragment).checkNetwork();
                }
            }

            mNetworkStatusCache = networkStatusCurrent;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops cached paths; later calls to checkSaveState then return early.
        if (mCacheImagePaths != null) {
            mCacheImagePaths.clear();
            mCacheImagePaths = null;
        }

        super.onDestroy();
    }

    /**
     * 获取评论图片失败
     */
    @Override
    public void getCommentPhotoFailed() {
        // Lets the next pull start a new request and stops the spinner.
        mIsQueryingPhotoList = false;
        mPTRViewPager.onRefreshComplete();
    }

    @Override
    public void commentPhotoSucc(final ArrayList<CooCommentPic> photos, final int totalImgCount) {
        // The total updates at once, while appending the photos is deferred through post.
        mTotalImgCount = totalImgCount;
        post(new Runnable() {
            @Override
            public void run() {
                onPhotoList(photos);
            }
        });
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Releases the audio mute when some audio playback is active.
        if(VideoPlayUtil.hasAudioPlay(this)) {
            VideoPlayUtil.muteAudioFocus(this, false);
        }
    }

    public boolean isRetain() {
        return false;
    }

    @Override
    public void onSingleTapConfirmed() {
        // A confirmed single tap on a page toggles the bars.
        slideInOrOut();
    }

    @Override
    public boolean isNetWork() {
        return isNetWork;
    }

    @Override
    public int getBeginIndex() {
        // Returns the raw POSITION extra, not mPosition; on the JSON path these differ, e.g. 1
        // against 4 in the earlier example.
        return getIntent() != null ? getIntent().getIntExtra(POSITION, 0) : 0;
    }

    /**
     * 关闭页面，交给下滑退出处理
     * @param type
     */
    public void onCooActivityBack(String type){
        // A landscape video goes back to portrait, then the pager runs its own exit with the given
        // type; with no pager nothing happens.
        changeToPort();
        if(mViewPager != null){
            mViewPager.startExit(type);
        }
    }

    /**
     * 判断是否需要下滑引导层
     */
    public boolean isShowDropDownGuide(){
        // On only when the stored config value equals "1".
        return "1".equals(ConfigUtil.getStringFromPreference("pjsd_imgdg"));
    }
}
