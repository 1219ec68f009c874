package edulive.stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Files: GET /download/... and /upload/... serve the store's "files" collection (seeded ones and
 * those areas keep with Store.putFile, e.g. uploaded photos). An image path with no stored file
 * (menu icons, topic pictures, ...) gets a plain one-colour PNG, its colour taken from the path.
 */
final class FileApi implements Api {

    @Override
    public void register(Router r) {
        r.get("/download/*", this::serve);
        r.get("/upload/*", this::serve);
    }

    private Reply serve(Req req) throws IOException {
        JsonObject file = req.store().file(req.path);
        if (file != null) {
            return Reply.bytes(Store.str(file, "contentType"), Store.fileBytes(file));
        }
        if (req.path.matches("(?i).*\\.(png|jpe?g|gif|webp)$")) {
            return Reply.bytes("image/png", png(64, 64, 0x406080 | (req.path.hashCode() & 0x7f7f7f)));
        }
        throw new ApiError(404, "文件不存在: " + req.path);
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < height; y++) {
                z.write(0);
                for (int x = 0; x < width; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[] {8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt(data.length);
        d.write(name);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
