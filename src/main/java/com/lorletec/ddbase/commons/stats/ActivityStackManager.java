/*
 * Keeps one process-wide stack of soft references to live activities. Statistics pushes an
 * activity on creation and removes it on destruction. It also reads the stack bottom to top as a
 * "/"-joined class-name path for event data. The soft references let the collector reclaim an
 * activity, so every read of an entry must allow a cleared reference.
 */
package com.lorletec.ddbase.commons.stats;

import android.app.Activity;

import java.lang.ref.SoftReference;
import java.util.Stack;

/**
 * description: activity堆栈式管理，有关Activity管理方法都在这里<br>
 * <br>
 */
public class ActivityStackManager {

    /**
     * 堆栈式管理中的栈
     */
    private Stack<SoftReference<Activity>> activityStack;
    /**
     * 获得自己的实例
     */
    private static ActivityStackManager  sInstance = new ActivityStackManager();


    private ActivityStackManager(){
        if(activityStack == null){
            activityStack = new Stack<SoftReference<Activity>>();
        }
    }
    public static ActivityStackManager getInstance(){
        return sInstance;
    }

    /**
     * 重写onCreate后,将该activity放入栈管理<br>
     * 这时候的activity是在栈顶了<br>
     * @param actvity
     */
    public void pushCurrentActivity(Activity actvity){
        // The soft wrapper keeps the stack from pinning an activity in memory after it is gone.
        SoftReference<Activity> activitySoftReference = new SoftReference<Activity>(actvity);
        activityStack.push(activitySoftReference);
    }
    /**
     * 得到栈顶的Activity<br>
     * 那就表示正在用户面前操作的Activity
     * @return
     */
    public Activity getTopActivity() {
        // Returns null when the stack is empty or the top reference has already been cleared.
        Activity activity = null;
        if(activityStack != null && activityStack.size()>0){
            SoftReference<Activity> softReference = activityStack.lastElement();
            if(softReference != null){
                activity = softReference.get();
            }
        }
        return  activity;
    }

    /**
     * 得到栈底的Activity<br>
     * @return
     */
    public Activity getBaseActivity() {
        // Returns null when the stack is empty or the bottom reference has already been cleared.
        Activity activity = null;
        if(activityStack != null && !activityStack.empty()){
            SoftReference<Activity> softReference = activityStack.firstElement();
            if(softReference != null){
                activity = softReference.get();
            }
        }
        return  activity;
    }

    /**
     * 退出当前的Activity，在重写的onDestory方法内部调用<br>
     * 被销毁的不一定是栈顶的Activity，故从栈顶起移除第一个已销毁的
     */
    public void popActivity() {
        // Walks from the top and removes only the first entry whose activity reports isDestroyed.
        // Cleared references are skipped and left in place.
        if(activityStack != null && activityStack.size()>0){
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                Activity activity = activityStack.get(i).get();
                if (activity != null && activity.isDestroyed()) {
                    activityStack.remove(i);
                    break;
                }
            }
        }
    }
    /**
     * 结束堆中的指定的Activity<br>
     * @param activity
     */
    public void popOneOfActivity(Activity activity){
        // Matches by reference identity, so an equal but distinct object is not removed. Only the
        // topmost match goes.
        if(activity!=null && activityStack!=null && !activityStack.empty()){
            // 栈中保存的是软引用，需按引用的对象查找
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                SoftReference<Activity> reference = activityStack.get(i);
                if (reference != null && reference.get() == activity) {
                    activityStack.remove(i);
                    break;
                }
            }
        }
    }

    public String getAllActivityStackClassNames(){
        // Iteration runs bottom to top. Three stacked activities A, B and C give "A/B/C/", with a
        // trailing slash. Cleared entries are left out. An empty stack gives "".
        StringBuffer sb = new StringBuffer("");
        String str = "";
        if(activityStack != null && activityStack.size()>0){
            for(SoftReference<Activity> softReference : activityStack){
                if(softReference != null){
                    Activity activity = softReference.get();
                    if(activity != null){
                        sb.append(activity.getClass().getSimpleName()).append("/");
                    }
                }
            }
            str = sb.toString();
        }
        return str;
    }

    /**
     * 关闭所有的activity ，应用程序退出的时候调用<br>
     */
    public void clear() {
        // Only drops the references. It does not finish the activities.
        if (!isEmpty()) {
            activityStack.clear();
        }
    }
    /**
     * 判断栈内是否为空
     * @return
     */
    public boolean isEmpty(){
        return activityStack.empty();
    }
    /**
     * activity栈内的个数
     * @return
     */
    public int activitySize(){
        return activityStack.size();
    }
    /***
     * 获取加载的activity
     */
    public Stack<SoftReference<Activity>> getActivityStack(){
        // Returns the live stack rather than a snapshot, so changes made by the caller affect this
        // manager.
        return activityStack;
    }
}
