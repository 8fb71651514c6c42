/*
 * Builds, once per process, a list of TemplateObject entries from the app's asset folders: the
 * first 35 top-level asset names are each listed, and three file paths from each folder go into
 * one TemplateObject. newInstance caches the single instance, so only the Context of the first
 * call is used, and an IOException is printed while the entries built so far are kept.
 */
package com.belranix.child.tools;

import android.content.Context;

import com.belranix.child.model.TemplateObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class TemplateResource {

    public static TemplateResource templateResource;

    public static TemplateResource newInstance(Context context){
        if (templateResource == null){
            templateResource = new TemplateResource(context);
        }
        return templateResource;
    }

    private ArrayList<TemplateObject> templateObjects;

    public ArrayList<TemplateObject> getSrc() {
        return templateObjects;
    }

    private TemplateResource(Context context){
        initSrc(context);
    }

    private ArrayList<TemplateObject> initSrc(Context context){
        templateObjects = new ArrayList<>();
        String[] color = {"粉粉少女心","活力橙色","清新绿色","美丽紫色","天空蓝"};
        try {
            String[] assetsStrings =  context.getAssets().list("");
            // Keeps the first 35 names in listing order; each must be a folder holding at least
            // three files, since file indexes 0 to 2 are read below and passed as the third, first
            // and second path.
            assetsStrings = Arrays.copyOfRange(assetsStrings, 0, 35);
            for (int i = 0; i < assetsStrings.length; i++) {
                String[] fileNames = context.getResources().getAssets().list(assetsStrings[i]);

                TemplateObject templateObject = new TemplateObject("日常", assetsStrings[i], assetsStrings[i] + "/" + fileNames[2], assetsStrings[i] + "/" + fileNames[0], assetsStrings[i] + "/" + fileNames[1]);
                templateObjects.add(templateObject);
            }
        }catch (IOException e){
            e.printStackTrace();
        }

        return templateObjects;
    }

}
