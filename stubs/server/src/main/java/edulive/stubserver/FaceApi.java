package edulive.stubserver;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Face photos ("faces": {id, userUuid, photo, faceToken, createDate}) and face matching
 * ("faceMatches": {userUuid, objectId, success, distance, createDate}, one record per attempt).
 * <p>
 * Face recognition cannot be done here; the rule instead: a photo (JPEG or PNG, Base64) is reduced
 * to its 8x8 average hash (grey levels, one bit per cell: brighter than the mean). An image that
 * cannot be decoded, or whose cells are all alike (hash all 0 or all 1: no face in it), is
 * refused. A photo matches when its hash is within {@link #MAX_DISTANCE} bits (Hamming distance)
 * of one of the user's stored faces; a user without stored faces never matches. The hash of a
 * stored face is kept in its faceToken (16 hex digits).
 */
final class FaceApi implements Api {

    static final int MAX_DISTANCE = 10;

    @Override
    public void register(Router r) {
        r.get("/rest/api/facelist", this::faceList);
        r.post("/rest/api/addface", this::addFace);
        r.post("/rest/api/matchface", this::matchFace);
    }

    /** The user's faces, oldest first. */
    static List<JsonObject> faces(Store store, JsonObject user) {
        String uuid = Store.str(user, "uuid");
        return store.where("faces", f -> uuid.equals(Store.str(f, "userUuid")));
    }

    /** The 8x8 average hash of a Base64 JPEG/PNG, or null when it is no usable photo. */
    static Long hash(String base64) {
        try {
            String b64 = base64 == null ? "" : base64.substring(base64.indexOf(',') + 1);
            return hash(Base64.getMimeDecoder().decode(b64));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static Long hash(byte[] image) {
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(image));
        } catch (IOException e) {
            return null;
        }
        if (img == null) {
            return null;
        }
        double[] cells = new double[64];
        int[] counts = new int[64];
        int w = img.getWidth();
        int h = img.getHeight();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = img.getRGB(x, y);
                int cell = (y * 8 / h) * 8 + x * 8 / w;
                counts[cell]++;
                cells[cell] += 0.299 * (rgb >> 16 & 255) + 0.587 * (rgb >> 8 & 255) + 0.114 * (rgb & 255);
            }
        }
        double mean = 0;
        for (int i = 0; i < 64; i++) {
            cells[i] /= Math.max(1, counts[i]);
            mean += cells[i] / 64;
        }
        long bits = 0;
        for (int i = 0; i < 64; i++) {
            if (cells[i] > mean + 1) {
                bits |= 1L << i;
            }
        }
        return bits == 0 || bits == -1L ? null : bits;
    }

    /** The smallest distance between the photo's hash and one of the user's faces; 65 when none compares. */
    static int distance(Store store, JsonObject user, Long h) {
        int best = 65;
        for (JsonObject face : faces(store, user)) {
            long stored = storedHash(store, face);
            if (h != null && stored != 0) {
                best = Math.min(best, Long.bitCount(stored ^ h));
            }
        }
        return best;
    }

    private static long storedHash(Store store, JsonObject face) {
        if (Store.str(face, "faceToken").isEmpty()) {
            JsonObject file = store.file(Store.str(face, "photo"));
            Long h = file == null ? null : hash(Store.fileBytes(file));
            face.addProperty("faceToken", h == null ? "" : Long.toHexString(h));
        }
        String token = Store.str(face, "faceToken");
        return token.isEmpty() ? 0 : Long.parseUnsignedLong(token, 16);
    }

    /** GET /facelist → BaseResponse&lt;List&lt;FaceEntity&gt;&gt;. */
    private Reply faceList(Req req) {
        return Reply.base(0, "成功", faces(req.store(), req.requireUser()));
    }

    /** POST /addface (faceBase64) → the user's faces with the new one; it becomes the profile's facePhoto. */
    private Reply addFace(Req req) {
        JsonObject user = req.requireUser();
        String base64 = req.param("faceBase64", "");
        Long h = hash(base64);
        if (h == null) {
            return Reply.base(1, "未检测到人脸，请重新采集", null);
        }
        Store store = req.store();
        JsonObject face = new JsonObject();
        face.addProperty("id", store.newId());
        face.addProperty("userUuid", Store.str(user, "uuid"));
        face.addProperty("photo", "/upload/face/" + Store.str(face, "id") + ".jpg");
        face.addProperty("faceToken", Long.toHexString(h));
        face.addProperty("createDate", store.nowText());
        store.putFile(Store.str(face, "photo"), "image/jpeg",
                Base64.getMimeDecoder().decode(base64.substring(base64.indexOf(',') + 1)));
        store.insert("faces", face);
        user.addProperty("facePhoto", Store.str(face, "photo"));
        return Reply.base(0, "采集成功", faces(store, user));
    }

    /** POST /matchface (faceBase64, objectId) → BaseResponse&lt;AjaxJson{success, msg}&gt;. */
    private Reply matchFace(Req req) {
        JsonObject user = req.requireUser();
        Store store = req.store();
        Long h = hash(req.param("faceBase64", ""));
        int best = distance(store, user, h);
        boolean success = best <= MAX_DISTANCE;
        String msg = success ? "人脸比对成功" : h == null ? "未检测到人脸"
                : faces(store, user).isEmpty() ? "请先采集人脸" : "人脸比对失败";
        JsonObject attempt = new JsonObject();
        attempt.addProperty("userUuid", Store.str(user, "uuid"));
        attempt.addProperty("objectId", req.param("objectId", ""));
        attempt.addProperty("success", success);
        attempt.addProperty("distance", best);
        attempt.addProperty("createDate", store.nowText());
        store.insert("faceMatches", attempt);
        JsonObject ajax = new JsonObject();
        ajax.addProperty("success", success);
        ajax.addProperty("msg", msg);
        return Reply.base(0, msg, ajax);
    }
}
