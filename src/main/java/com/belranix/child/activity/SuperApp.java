/*
 * Application class holding app-wide static state. onCreate sets up Volley, the Prefs store, the
 * image loader, the application context and the template resource, in that order. Prefs must be
 * ready before getTokenUser reads the saved login, and getSrc works only after onCreate has built
 * templateResource. getTokenUser returns the cached TokenUser if one was set, and otherwise parses
 * the saved login response. setUser stores that result, so the user it attaches persists for later
 * calls.
 */
package com.belranix.child.activity;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.belranix.child.Config;
import com.belranix.child.model.MsgData;
import com.belranix.child.model.TemplateObject;
import com.belranix.child.model.TokenUser;
import com.belranix.child.model.User;
import com.belranix.child.tools.QuackVolley;
import com.belranix.child.tools.TemplateResource;
import com.belranix.child.tools.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.pixplicity.easyprefs.library.Prefs;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SuperApp extends Application {

    private static TokenUser tokenUser;

    private static TemplateResource templateResource;

    public static User user;

    public static Context appContext;

    public static boolean flag = false;

    public static String date = "";


    /**
     * 获取一个Context
     */
    public static Context getAppContext() {
        return appContext;
    }


    public static TokenUser getTokenUser() {
        // A parsed result is not cached here. Only setTokenUser and setUser fill tokenUser, so
        // until then every call re-reads and re-parses Prefs.
        if (tokenUser != null) {
            return tokenUser;
        }
        if (Utils.isJson(Prefs.getString(Config.USER_INFO, ""))) {
            Type type = new TypeToken<MsgData<TokenUser>>() {
            }.getType();
            MsgData<TokenUser> data = new Gson().fromJson(
                    Prefs.getString(Config.USER_INFO, ""), type);
            return data.data;
        }
        // Reached when the stored value fails Utils.isJson; the caller gets an empty TokenUser
        // rather than null.
        return new TokenUser();
    }

    public static void setUser(User user) {
        if (tokenUser == null) {
            tokenUser = getTokenUser();
        }
        tokenUser.setUser(user);
    }

    public static void setTokenUser(TokenUser tokenUser) {
        SuperApp.tokenUser = tokenUser;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        QuackVolley.initVolley(this);
        initPrefs();
        this.initImageLoader(this);
        if (appContext == null) {
            appContext = getApplicationContext();
        }
        templateResource = TemplateResource.newInstance(this);
    }

    public static ArrayList<TemplateObject> getSrc() {
        // templateResource is assigned only in onCreate, so a call before then dereferences null.
        return templateResource.getSrc();
    }

    /**
     * Prefs init
     */
    private void initPrefs() {
        new Prefs.Builder().setContext(this).setMode(ContextWrapper.MODE_PRIVATE)
                .setPrefsName(getPackageName()).setUseDefaultSharedPreference(true).build();
    }

    /**
     * init image load
     */
    public void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // Thread.NORM_PRIORITY is 5, so loader threads run at priority 3, below normal work.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // 当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
        config.denyCacheImageMultipleSizesInMemory();
        // 设置缓存文件的名字
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 500 * 1024 * 1024 = 524,288,000 bytes, which is still within int range.
        config.diskCacheSize(500 * 1024 * 1024); // 500 MiB
        // LIFO loads the most recently requested image first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        // 当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
        config.denyCacheImageMultipleSizesInMemory();
        // 设置缓存的大小
        config.memoryCache(new LruMemoryCache(2 * 1024 * 1024));
        ImageLoader.getInstance().init(config.build());

    }

}
