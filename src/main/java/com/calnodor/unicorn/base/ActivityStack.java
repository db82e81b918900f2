/*
 * Keeps a process-wide list of activities so that all of them can be finished at once. The list is
 * created on the first add and set back to null after finishAll, so the next add starts a fresh
 * list.
 */
package com.calnodor.unicorn.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private static List<Activity> activities;
    public static void addActivity(Activity activity){
        if(activities==null){
            activities=new ArrayList<>();
        }
        activities.add(activity);

    }

    public static void finishAll(){
        if(activities!=null && activities.size()>0){
            for(Activity activity:activities){
                activity.finish();
            }
            activities.clear();
            activities=null;
        }
    }

    public static void removeActivity(Activity activity){
        if(activities!=null){
            if(activities.contains(activity)){
                activities.remove(activity);
            }
        }
    }
}
