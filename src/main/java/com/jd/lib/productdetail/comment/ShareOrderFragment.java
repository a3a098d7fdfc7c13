/*
 * Hosts the comment list as a child fragment created from a class name through AuraFragmentHelper,
 * and forwards calls to it by reflection. onCreateView inflates the container, adds the child and
 * looks up the child's public methods by name and parameter types. Each invoke method then calls
 * the cached Method if it was found. When the child cannot be created, every invoke call does
 * nothing, and exceptions thrown during a call are printed and swallowed. onActivityResult is
 * handed straight to the child.
 */
package com.jd.lib.productdetail.comment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.auraSetting.AuraFragmentHelper;
import com.weltetia.sdk.oklog.OKLog;

import java.lang.reflect.Method;

public class ShareOrderFragment extends Fragment {
    /**
     * Child created in onCreateView; when the helper returns null, no Method below is ever set, so
     * every invoke method is a no-op.
     */
    @Nullable
    private Fragment commentFragment;

    /**
     * Cached reflective handles to the child's public methods, filled in onCreateView; each stays
     * null until found.
     */
    @Nullable
    private Method initDataMethod;

    @Nullable
    private Method recycleMethod;

    @Nullable
    private Method restoreMethod;

    @Nullable
    private Method refreshMethod;

    @Nullable
    private Method setTagInfoMethod;

    @Nullable
    private Method showPageMethod;

    @Nullable
    private Method setShadowMainSkuMethod;

    @Nullable
    private Method setCurVisibleMethod;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned root is attached by the fragment framework.
        View root = inflater.inflate(R.layout.lib_pd_comment_list, null);
        // The child class is named by string and built through the helper instead of with new.
        commentFragment = AuraFragmentHelper.getInstance().newFragment(getActivity(), CommentListFragment.class.getName());
        if (null != commentFragment) {
            // The child gets the same argument bundle this fragment received.
            commentFragment.setArguments(getArguments());
            // commit is asynchronous, so the child is not yet attached when this method returns.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.lib_pd_comment_list_container, commentFragment)
                    .commit();
        }
        if (null != commentFragment) {
            Class commentClass = commentFragment.getClass();
            if (null != commentClass) {
                try {
                    // Each lookup is skipped once its handle is set, so a later onCreateView
                    // reuses the handles; they belong to the class, so they also work on a new
                    // instance of it.
                    if (null == initDataMethod) {
                        // getMethod finds only public methods, including inherited ones.
                        initDataMethod = commentClass.getMethod("showCommentList");
                    }
                    if (null == recycleMethod) {
                        recycleMethod = commentClass.getMethod("removeListView");
                    }
                    if (null == restoreMethod) {
                        restoreMethod = commentClass.getMethod("restore", int.class);
                    }
                    if (null == refreshMethod) {
                        // Parameter types must match the child's signature exactly: primitive
                        // long, three Strings, then PdCommentInfo.
                        refreshMethod = commentClass.getMethod("reloadWithSku", long.class, String.class, String.class, String.class, PdCommentInfo.class);
                    }
                    if (null == setTagInfoMethod) {
                        setTagInfoMethod = commentClass.getMethod("setTagInfo", String.class);
                    }
                    if (null == showPageMethod) {
                        showPageMethod = commentClass.getMethod("switchPage", int.class);
                    }
                    if (null == setShadowMainSkuMethod) {
                        setShadowMainSkuMethod = commentClass.getMethod("setShadowSkuAndCategory", String.class, String.class);
                    }
                    if (null == setCurVisibleMethod) {
                        setCurVisibleMethod = commentClass.getMethod("onVisibilityChanged", boolean.class);
                    }
                } catch (NoSuchMethodException e) {
                    // All lookups run in order inside one try, so the first missing method leaves
                    // its own handle and every later one null.
                    e.printStackTrace();
                }
            }
        }
        return root;
    }

    /**
     * Calls the child's no-argument showCommentList.
     */
    public final void invokeInitData() {
        if (Log.D) {
            Log.d("ShareOrderFragment", "initData()");
        }
        try {
            if (null != initDataMethod) {
                // The child is added by an asynchronous commit in onCreateView; it needs its view first.
                getChildFragmentManager().executePendingTransactions();
                // Exceptions thrown by the child arrive wrapped in InvocationTargetException and
                // are caught below with the rest.
                initDataMethod.invoke(commentFragment);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Calls the child's no-argument removeListView.
     */
    public final void invokeRecycle() {
        if (Log.D) {
            Log.d("ShareOrderFragment", "recycle()");
        }
        try {
            if (null != recycleMethod) {
                recycleMethod.invoke(commentFragment);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void invokeRestore() {
        if (Log.D) {
            Log.d("ShareOrderFragment", "restore()");
        }
        try {
            // Stays 0 when the host is not a ProductDetailActivity; otherwise the host's extra
            // bottom height is passed to the child's restore.
            int bottomHeight = 0;
            FragmentActivity activity = getActivity();
            if (activity instanceof ProductDetailActivity) {
                ProductDetailActivity productDetailActivity = (ProductDetailActivity) activity;
                bottomHeight = productDetailActivity.getExtraBottomHeight();
                if (OKLog.D) {
                    OKLog.d("ShareOrderFragment", " restore bottomHeight = " + bottomHeight);
                }
            }
            if (null != restoreMethod) {
                // The int is boxed for invoke and unboxed by reflection to match restore(int).
                restoreMethod.invoke(commentFragment, bottomHeight);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes the five arguments, in the same order, to the child's reloadWithSku.
     */
    public final void invokeRefresh(long skuId, String encryptSkuId, String isShadowSku, String categoryId, PdCommentInfo pdCommentInfo) {
        if (Log.D) {
            Log.d("ShareOrderFragment", "refresh()");
        }
        Bundle refreshBundle = new Bundle();
        refreshBundle.putLong("id", skuId);
        refreshBundle.putString("sku", encryptSkuId);
        refreshBundle.putString("isShadowSku", isShadowSku);
        refreshBundle.putInt("pageIndex", 0);
        refreshBundle.putString("categoryId", categoryId);
        refreshBundle.putParcelable("pdCommentInfo", pdCommentInfo);
        try {
            if (null != refreshMethod) {
                // skuId is boxed to Long here and unboxed by reflection to the primitive long
                // parameter.
                refreshMethod.invoke(commentFragment, skuId, encryptSkuId, isShadowSku, categoryId, pdCommentInfo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void invokeSetTagInfo(String tagInfo) {
        if (Log.D) {
            Log.d("ShareOrderFragment", "setTagInfo()");
        }
        Bundle tagInfoBundle = new Bundle();
        tagInfoBundle.putString("tagInfo", tagInfo);
        try {
            if (null != setTagInfoMethod) {
                setTagInfoMethod.invoke(commentFragment, tagInfo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes page to the child's switchPage.
     */
    public final void invokeSetTabIndex(int page) {
        if (Log.D) {
            Log.d("ShareOrderFragment", "showPage()");
        }
        Bundle indexBundle = new Bundle();
        indexBundle.putInt("index", page);
        try {
            if (null != showPageMethod) {
                showPageMethod.invoke(commentFragment, page);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes the sku and the category, in that order, to setShadowSkuAndCategory.
     */
    public final void invokeSetSkuInfo(String skuId, String categoryId) {
        if (Log.D) {
            Log.d("ShareOrderFragment", "setShadowMainSku()");
        }
        Bundle bundle = new Bundle();
        bundle.putString("shadowMainSku", skuId);
        bundle.putString("categoryId", categoryId);
        try {
            if (null != setShadowMainSkuMethod) {
                setShadowMainSkuMethod.invoke(commentFragment, skuId, categoryId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes the visibility flag to the child's onVisibilityChanged.
     */
    public final void invokeSetCurVisible(boolean isVisible) {
        if (Log.D) {
            Log.d("ShareOrderFragment", "setCurVisible()");
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isVisible", isVisible);
        try {
            if (null != setCurVisibleMethod) {
                setCurVisibleMethod.invoke(commentFragment, isVisible);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results delivered to this fragment are handed to the child unchanged; with no child they
        // are dropped.
        if (null != commentFragment) {
            commentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
