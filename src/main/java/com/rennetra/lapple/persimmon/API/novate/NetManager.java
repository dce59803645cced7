/*
 * Sends the app's HTTP requests through the Novate client. Each public method turns a caller's map
 * into either a form post (post) or a multipart body (the upload methods). It then passes that
 * body, with the caller's MyBaseSubscriber, to baseNovate or upload. Those two private methods
 * build a header map of app and device fields and sign it with SignUitls. They then build a new
 * Novate client with a connect timeout of 8 and logging, and store it in the shared novate field
 * before sending. The class is a lazily created singleton reached through getInstance.
 */
package com.rennetra.lapple.persimmon.API.novate;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.amap.api.location.AMapLocation;
import com.tamic.novate.Novate;
import com.rennetra.lapple.persimmon.utils.FileUtils;
import com.rennetra.lapple.persimmon.utils.LocationsUtils;
import com.rennetra.lapple.persimmon.utils.PhoneInfo;
import com.rennetra.lapple.persimmon.utils.sign.SignUitls;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class NetManager {

    /**
     * Volatile, so a thread that reads a non-null instance also sees the fully constructed object
     * under the double-checked locking below.
     */
    private static volatile NetManager instance = null;

    /**
     * The outer null check skips locking once the instance exists. The inner check, done under the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static NetManager getInstance() {
        if (instance == null) {
            synchronized (NetManager.class) {
                if (instance == null)
                    instance = new NetManager();
            }
        }
        return instance;
    }


    /**
     * Header builder and sender for every multipart method. Here lat and lng are always empty
     * strings, unlike in baseNovate, where they are either location values or absent. The url is a
     * path relative to the fixed base URL.
     */
    private void upload(Context context, RequestBody requestBody, String url, MyBaseSubscriber subscriber) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appname", "lapple");
        params.put("appversion", "2.1.1");
        params.put("os", "android");
        params.put("osversion", Build.VERSION.SDK);
        params.put("device", Build.MODEL);
        params.put("imei", "");
        params.put("lat", "");
        params.put("lng", "");
        params.put("nettype", PhoneInfo.getInstance().GetNetworkType(context));


            // The sign is computed from the map as filled up to this point, so a header key added
            // after this line would not be among getSign's inputs; the sign itself then goes into
            // the same map.
            params.put("sign", SignUitls.getInstance().getSign(params));
        // Every call builds a fresh client and overwrites novate, so the field only ever holds the
        // client of the latest request.
        novate = new Novate.Builder(context)
                .connectTimeout(8)
                .addHeader(params)
                .baseUrl("http://api.example/")
                .addLog(true)
                .build();
        novate.upload(url, requestBody, subscriber);
    }

    /**
     * Shared by upload and baseNovate; each of them replaces it just before its own send call
     * reads it.
     */
    private Novate novate;

    /**
     * Sends params as the body of a post. The header is a separate map built here, so the caller's
     * params never end up in the header or the sign.
     */
    private void baseNovate(Context context, Map<String, Object> params, String url, MyBaseSubscriber subscriber) {
        Map<String, Object> header = new HashMap<String, Object>();
        header.put("appname", "lapple");
        header.put("appversion", "2.1.1");
        header.put("os", "android");
        header.put("osversion", Build.VERSION.SDK);
        header.put("device", Build.MODEL);
        header.put("imei", "");

        // The url is compared first, so check_by is read only for "discovery/activity", and for
        // that url params must contain check_by. Example: url "discovery/activity" with check_by
        // "nearby" and a known location adds lat and lng as decimal strings. If the location is
        // null, both keys are left out.
        if ("discovery/activity".equals(url)&&params.get("check_by").equals("nearby")){
            AMapLocation aMapLocation = LocationsUtils.getInstance(context).getlocation();
            if (aMapLocation!=null){
                header.put("lat", aMapLocation.getLatitude() + "");
                header.put("lng", aMapLocation.getLongitude() + "");
            }
        }
        header.put("nettype", PhoneInfo.getInstance().GetNetworkType(context));
        // Signed last, after nettype and the optional lat and lng, so that all of them are
        // included in the sign's inputs.
        header.put("sign", SignUitls.getInstance().getSign(header));
        novate = new Novate.Builder(context)
                .connectTimeout(8)
                .addHeader(header)
                .baseUrl("http://api.example/")
                .addLog(true)
                .build();
        novate.post(url, params, subscriber);
    }

    /**
     * A null map is replaced by an empty one, so the request goes out with no form fields.
     */
    public void post(Context context, Map<String, Object> params, String url, MyBaseSubscriber subscriber) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        baseNovate(context, params, url, subscriber);
    }


    /**
     * The value under "avatar" must be a File; it is sent as an image part named after the file.
     * Every other value is sent as a text part through toString, so no value may be null. The body
     * goes to user/info/modify.
     */
    public void updataUserinfo(Context context, Map<String, Object> map, MyBaseSubscriber subscriber) {
        if (map == null) {
            map = new HashMap<String, Object>();
        }
        // Parts are added in the map's iteration order, which for a HashMap is not the order the
        // caller put the keys in.
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        @SuppressWarnings("deprecation")
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            if (entry.getKey().equals("avatar")) {
                File imgFile = (File) map.get("avatar");
                builder.addFormDataPart(
                        "avatar",
                        imgFile.getName(),
                        RequestBody.create(
                                MediaType.parse("image/*"), imgFile));
            } else
                builder.addFormDataPart(entry.getKey(), entry.getValue().toString());
        }
        upload(context, builder.build(), "user/info/modify", subscriber);
    }

    /**
     * The scroll_img1 to scroll_img3 values are path strings, and any other key becomes a text
     * part. This posts to the same user/info/modify endpoint as updataUserinfo. createNewFile can
     * throw IOException, which is passed to the caller.
     */
    public void updataUserPhoto(Context context, Map<String, Object> map, MyBaseSubscriber subscriber) throws IOException {
        if (map == null) {
            map = new HashMap<String, Object>();
        }
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        @SuppressWarnings("deprecation")
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A delete sends an empty file under SAVE_REAL_PATH, whose folder may not exist yet.
        new File(Environment.getExternalStorageDirectory().getAbsolutePath() + FileUtils.SAVE_REAL_PATH).mkdirs();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            // If the value is not an existing path, it is appended to the external storage root
            // plus SAVE_REAL_PATH, and an empty file is created there and sent. Example: "a.jpg"
            // with no such file becomes an empty file named a.jpg under that folder, uploaded as
            // part scroll_img1 with filename a.jpg.
            if (entry.getKey().equals("scroll_img1")) {
                File imgFile = new File((String) map.get("scroll_img1"));
                if (!imgFile.exists()) {
                    imgFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + FileUtils.SAVE_REAL_PATH + (String) map.get("scroll_img1"));
                    imgFile.createNewFile();
                }
                builder.addFormDataPart(
                        "scroll_img1",
                        imgFile.getName(),
                        RequestBody.create(
                                MediaType.parse("image/*"), imgFile));
            } else if (entry.getKey().equals("scroll_img2")) {
                // Same fallback as scroll_img1, for the second slot.
                File imgFile = new File((String) map.get("scroll_img2"));
                if (!imgFile.exists()) {
                    imgFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + FileUtils.SAVE_REAL_PATH + (String) map.get("scroll_img2"));
                    imgFile.createNewFile();
                }
                builder.addFormDataPart(
                        "scroll_img2",
                        imgFile.getName(),
                        RequestBody.create(
                                MediaType.parse("image/*"), imgFile));
            } else if (entry.getKey().equals("scroll_img3")) {
                // Same fallback as scroll_img1, for the third slot.
                File imgFile = new File((String) map.get("scroll_img3"));
                if (!imgFile.exists()) {
                    imgFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + FileUtils.SAVE_REAL_PATH + (String) map.get("scroll_img3"));
                    imgFile.createNewFile();
                }
                builder.addFormDataPart(
                        "scroll_img3",
                        imgFile.getName(),
                        RequestBody.create(
                                MediaType.parse("image/*"), imgFile));
            } else
                builder.addFormDataPart(entry.getKey(), entry.getValue().toString());
        }
        upload(context, builder.build(), "user/info/modify", subscriber);
    }

    /**
     * Each of the eight named keys must map to a non-null value, since toString is called on each.
     * No other map key is sent. The pictures are appended after the text parts.
     */
    public void activityCreate(Context context, Map<String, Object> map, List<File> noteImage, MyBaseSubscriber subscriber) {
        if (map == null) {
            map = new HashMap<String, Object>();
        }

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("access_token", map.get("access_token").toString())
                .addFormDataPart("idea", map.get("idea").toString())
                .addFormDataPart("topic_id", map.get("topic_id").toString())
                .addFormDataPart("lat", map.get("lat").toString())
                .addFormDataPart("lng", map.get("lng").toString())
                .addFormDataPart("place_name", map.get("place_name").toString())
                .addFormDataPart("check_list", map.get("check_list").toString())
                .addFormDataPart("remind_list", map.get("remind_list").toString());
        // noteImage must not be null. Every file goes under the same part name, pictures[], and an
        // empty list sends no picture parts.
        for (File file : noteImage) {
            builder.addFormDataPart(
                    "pictures[]",
                    file.getName(),
                    RequestBody.create(
                            MediaType.parse("image/*"), file));
        }
        upload(context, builder.build(), "activity/create", subscriber);
    }

    /**
     * Generic multipart sender whose endpoint path is given in str. Keys and values may be any
     * objects; each is turned into text through toString.
     */
    public void uploadPicture(Context context, HashMap<Object, Object> map, List<File> noteImage, String str, MyBaseSubscriber subscriber) {
        if (map == null) {
            map = new HashMap<Object, Object>();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        for (Map.Entry<Object, Object> parm : map.entrySet()) {
            // The "pictures[]" key only switches on the files in noteImage, and its own value is
            // never sent. Without that key, noteImage is ignored. A null or empty list attaches
            // nothing.
            if ("pictures[]".equals(parm.getKey())) {
                if (noteImage != null && noteImage.size() > 0) {
                    for (File file : noteImage) {
                        builder.addFormDataPart(
                                "pictures[]",
                                file.getName(),
                                RequestBody.create(
                                        MediaType.parse("image/*"), file));
                    }
                }
            } else {
                // Prints each text field to standard output before adding it.
                System.out.println(parm.getKey() + ":" + parm.getValue());
                builder.addFormDataPart(parm.getKey().toString(), parm.getValue().toString());
            }
        }
        upload(context, builder.build(), str, subscriber);
    }

    /**
     * Combines the avatar handling of updataUserinfo with the scroll_img path fallback of
     * updataUserPhoto, and posts to organize/detail/modify. createNewFile can throw IOException,
     * which is passed to the caller.
     */
    public void updataOrginfo(Context context, Map<String, Object> map, MyBaseSubscriber subscriber) throws IOException {
        if (map == null) {
            map = new HashMap<String, Object>();
        }
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        @SuppressWarnings("deprecation")
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A delete sends an empty file under SAVE_REAL_PATH, whose folder may not exist yet.
        new File(Environment.getExternalStorageDirectory().getAbsolutePath() + FileUtils.SAVE_REAL_PATH).mkdirs();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            // Here too the avatar value must be a File object rather than a path.
            if (entry.getKey().equals("avatar")) {
                File imgFile = (File) map.get("avatar");
                builder.addFormDataPart(
                        "avatar",
                        imgFile.getName(),
                        RequestBody.create(
                                MediaType.parse("image/*"), imgFile));
            } else if (entry.getKey().equals("scroll_img1")) {
                // Missing paths fall back to an empty file under SAVE_REAL_PATH, as in
                // updataUserPhoto.
                File imgFile = new File((String) map.get("scroll_img1"));
                if (!imgFile.exists()) {
                    imgFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + FileUtils.SAVE_REAL_PATH + (String) map.get("scroll_img1"));
                    imgFile.createNewFile();
                }
                builder.addFormDataPart(
                        "scroll_img1",
                        imgFile.getName(),
                        RequestBody.create(
                                MediaType.parse("image/*"), imgFile));
            } else if (entry.getKey().equals("scroll_img2")) {
                File imgFile = new File((String) map.get("scroll_img2"));
                if (!imgFile.exists()) {
                    imgFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + FileUtils.SAVE_REAL_PATH + (String) map.get("scroll_img2"));
                    imgFile.createNewFile();
                }
                builder.addFormDataPart(
                        "scroll_img2",
                        imgFile.getName(),
                        RequestBody.create(
                                MediaType.parse("image/*"), imgFile));
            } else if (entry.getKey().equals("scroll_img3")) {
                File imgFile = new File((String) map.get("scroll_img3"));
                if (!imgFile.exists()) {
                    imgFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + FileUtils.SAVE_REAL_PATH + (String) map.get("scroll_img3"));
                    imgFile.createNewFile();
                }
                builder.addFormDataPart(
                        "scroll_img3",
                        imgFile.getName(),
                        RequestBody.create(
                                MediaType.parse("image/*"), imgFile));
            } else
                builder.addFormDataPart(entry.getKey(), entry.getValue().toString());
        }
        // Any key outside the four handled above has been sent as a text part.
        upload(context, builder.build(), "organize/detail/modify", subscriber);
    }


    /**
     * card_front, card_back and business_license hold path strings. These files are neither
     * checked nor created, so each path must name a readable file by the time OkHttp writes the
     * body. The body posts to organize/cert/upload.
     */
    public void certupload(Context context, Map<String, Object> map, MyBaseSubscriber subscriber) {
        if (map == null) {
            map = new HashMap<String, Object>();
        }
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        @SuppressWarnings("deprecation")
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            if (entry.getKey().equals("card_front")) {
                // The part name matches the map key, and the filename is the last segment of the
                // path.
                File imgFile = new File((String) map.get("card_front"));
                builder.addFormDataPart(
                        "card_front",
                        imgFile.getName(),
                        RequestBody.create(
                                MediaType.parse("image/*"), imgFile));
            } else if (entry.getKey().equals("card_back")) {
                File imgFile = new File((String) map.get("card_back"));
                builder.addFormDataPart(
                        "card_back",
                        imgFile.getName(),
                        RequestBody.create(
                                MediaType.parse("image/*"), imgFile));
            } else if (entry.getKey().equals("business_license")) {
                File imgFile = new File((String) map.get("business_license"));
                builder.addFormDataPart(
                        "business_license",
                        imgFile.getName(),
                        RequestBody.create(
                                MediaType.parse("image/*"), imgFile));
            } else
                builder.addFormDataPart(entry.getKey(), entry.getValue().toString());
        }
        upload(context, builder.build(), "organize/cert/upload", subscriber);
    }

    /**
     * part1_pic and part2_pic hold path strings and are sent as image parts without any existence
     * check. Every other key is sent as text. The body posts to interaction/likeness/create.
     */
    public void createLikeness(Context context, Map<String, Object> map, MyBaseSubscriber subscriber) {
        if (map == null) {
            map = new HashMap<String, Object>();
        }
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        @SuppressWarnings("deprecation")
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            if (entry.getKey().equals("part1_pic")) {
                File imgFile = new File((String) map.get("part1_pic"));
                builder.addFormDataPart(
                        "part1_pic",
                        imgFile.getName(),
                        RequestBody.create(
                                MediaType.parse("image/*"), imgFile));
            } else if (entry.getKey().equals("part2_pic")) {
                File imgFile = new File((String) map.get("part2_pic"));
                builder.addFormDataPart(
                        "part2_pic",
                        imgFile.getName(),
                        RequestBody.create(
                                MediaType.parse("image/*"), imgFile));
            } else
                builder.addFormDataPart(entry.getKey(), entry.getValue().toString());
        }
        // As with every multipart method, the headers are added by upload and not taken from this
        // map.
        upload(context, builder.build(), "interaction/likeness/create", subscriber);
    }
}
