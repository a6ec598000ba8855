// Stand-in for PdfiumAndroid's PdfDocument: a PDF file read from its bytes: its pages, its Info dictionary (Meta) and its outline (Bookmark); an encrypted file opens only with its user or owner password.
package com.shockwave.pdfium;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PdfDocument {

    public static class Meta {
        String title;
        String author;
        String subject;
        String keywords;
        String creator;
        String producer;
        String creationDate;
        String modDate;

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getSubject() {
            return subject;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getCreator() {
            return creator;
        }

        public String getProducer() {
            return producer;
        }

        public String getCreationDate() {
            return creationDate;
        }

        public String getModDate() {
            return modDate;
        }
    }

    public static class Bookmark {
        private final List<Bookmark> children = new ArrayList<>();
        String title;
        long pageIdx;

        public List<Bookmark> getChildren() {
            return children;
        }

        public String getTitle() {
            return title;
        }

        public long getPageIdx() {
            return pageIdx;
        }
    }

    private static final Pattern OBJ = Pattern.compile("(\\d+)\\s+(\\d+)\\s+obj(?![A-Za-z])");
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+(\\d+)\\s+R(?![A-Za-z0-9])");
    private static final byte[] PAD = {
            0x28, (byte) 0xBF, 0x4E, 0x5E, 0x4E, 0x75, (byte) 0x8A, 0x41, 0x64, 0x00, 0x4E, 0x56, (byte) 0xFF,
            (byte) 0xFA, 0x01, 0x08, 0x2E, 0x2E, 0x00, (byte) 0xB6, (byte) 0xD0, 0x68, 0x3E, (byte) 0x80, 0x2F,
            0x0C, (byte) 0xA9, (byte) 0xFE, 0x64, 0x53, 0x69, 0x7A};
    private static final int NONE = 0;
    private static final int RC4 = 1;
    private static final int AESV2 = 2;
    private static final int AESV3 = 3;

    public final Meta meta = new Meta();
    public final List<Bookmark> bookmarks = new ArrayList<>();
    /** The object numbers of the pages, in page order. */
    private final List<Integer> pages = new ArrayList<>();

    private final String text;
    private final Map<Integer, String> objects = new HashMap<>();
    private final Map<Integer, Integer> generations = new HashMap<>();
    private final Map<Integer, byte[]> streams = new HashMap<>();
    /** Objects read out of object streams: their strings are not encrypted on their own. */
    private final Set<Integer> packed = new HashSet<>();
    private final Map<String, String> trailer = new HashMap<>();
    private byte[] fileKey;
    private int cipher = NONE;

    /**
     * Reads a PDF file. A file without the PDF header or without pages throws an IOException; an
     * encrypted one that the password opens neither as user nor as owner throws a
     * PdfPasswordException. The password is ignored for a file that isn't encrypted.
     */
    public PdfDocument(byte[] data, String password) throws IOException {
        text = new String(data, StandardCharsets.ISO_8859_1);
        int header = text.indexOf("%PDF-");
        if (header < 0 || header > 1024) {
            throw new IOException("File is not a PDF");
        }
        readObjects();
        String encrypt = trailer.get("/Encrypt");
        if (encrypt != null) {
            List<String> ids = array(resolve(trailer.get("/ID")));
            byte[] id = ids.isEmpty() ? new byte[0] : bytes(ids.get(0));
            openEncryption(dict(resolve(encrypt)), password, id == null ? new byte[0] : id);
        }
        readObjectStreams();
        Map<String, String> catalog = dict(resolve(trailer.get("/Root")));
        collectPages(catalog.get("/Pages"), new HashSet<>());
        if (pages.isEmpty()) {
            for (Map.Entry<Integer, String> object : objects.entrySet()) {
                if ("/Page".equals(dict(object.getValue()).get("/Type"))) {
                    pages.add(object.getKey());
                }
            }
        }
        if (pages.isEmpty()) {
            throw new IOException("No pages found in the file");
        }
        readMeta(trailer.get("/Info"));
        Map<String, String> outlines = dict(resolve(catalog.get("/Outlines")));
        readOutline(outlines.get("/First"), bookmarks, new HashSet<>());
    }

    public int getPageCount() {
        return pages.size();
    }

    /** Every "N G obj ... endobj" of the file, and the trailers (plain or cross-reference streams) in file order. */
    private void readObjects() {
        Matcher trailers = Pattern.compile("trailer(?=\\s*<<)").matcher(text);
        int nextTrailer = trailers.find() ? trailers.end() : -1;
        Matcher m = OBJ.matcher(text);
        int from = 0;
        while (m.find(from)) {
            while (nextTrailer >= 0 && nextTrailer < m.start()) {
                trailer.putAll(dict(text.substring(nextTrailer, skipValue(text, nextTrailer))));
                nextTrailer = trailers.find() ? trailers.end() : -1;
            }
            int num = Integer.parseInt(m.group(1));
            int start = m.end();
            int end = skipValue(text, start);
            String body = text.substring(start, end).trim();
            int after = skipSpace(text, end);
            if (text.startsWith("stream", after)) {
                int dataStart = after + 6;
                if (text.startsWith("\r", dataStart)) {
                    dataStart++;
                }
                if (text.startsWith("\n", dataStart)) {
                    dataStart++;
                }
                int length = intOf(dict(body).get("/Length"), -1);
                int dataEnd;
                if (length >= 0 && dataStart + length <= text.length()
                        && text.startsWith("endstream", skipSpace(text, dataStart + length))) {
                    dataEnd = dataStart + length;
                } else {
                    dataEnd = text.indexOf("endstream", dataStart);
                    if (dataEnd < 0) {
                        dataEnd = text.length();
                    }
                    if (dataEnd > dataStart && text.charAt(dataEnd - 1) == '\n') {
                        dataEnd--;
                    }
                    if (dataEnd > dataStart && text.charAt(dataEnd - 1) == '\r') {
                        dataEnd--;
                    }
                }
                streams.put(num, text.substring(dataStart, dataEnd).getBytes(StandardCharsets.ISO_8859_1));
                end = dataEnd;
                if ("/XRef".equals(dict(body).get("/Type"))) {
                    trailer.putAll(dict(body));
                }
            }
            objects.put(num, body);
            generations.put(num, Integer.parseInt(m.group(2)));
            int endobj = text.indexOf("endobj", end);
            from = endobj < 0 ? end : endobj + 6;
        }
        while (nextTrailer >= 0) {
            trailer.putAll(dict(text.substring(nextTrailer, skipValue(text, nextTrailer))));
            nextTrailer = trailers.find() ? trailers.end() : -1;
        }
    }

    /** The objects packed in /ObjStm streams (Flate-compressed or not). */
    private void readObjectStreams() {
        for (Integer num : new ArrayList<>(streams.keySet())) {
            Map<String, String> d = dict(objects.get(num));
            if (!"/ObjStm".equals(d.get("/Type"))) {
                continue;
            }
            String content;
            try {
                content = new String(decode(num, d), StandardCharsets.ISO_8859_1);
            } catch (IOException e) {
                continue;
            }
            int n = intOf(d.get("/N"), 0);
            int first = intOf(d.get("/First"), 0);
            String[] header = content.substring(0, Math.min(first, content.length())).trim().split("\\s+");
            for (int i = 0; i < n && 2 * i + 1 < header.length; i++) {
                int start = first + Integer.parseInt(header[2 * i + 1]);
                int end = 2 * i + 3 < header.length ? first + Integer.parseInt(header[2 * i + 3]) : content.length();
                int object = Integer.parseInt(header[2 * i]);
                if (start <= end && end <= content.length() && !objects.containsKey(object)) {
                    objects.put(object, content.substring(start, end).trim());
                    packed.add(object);
                }
            }
        }
    }

    /** A stream's data, decrypted and, for /FlateDecode, inflated. */
    private byte[] decode(int num, Map<String, String> d) throws IOException {
        byte[] data = decrypt(num, streams.get(num));
        String filter = d.getOrDefault("/Filter", "");
        if (filter.contains("/FlateDecode")) {
            Inflater inflater = new Inflater();
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            try {
                while (!inflater.finished()) {
                    int n = inflater.inflate(buffer);
                    if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        break;
                    }
                    out.write(buffer, 0, n);
                }
            } catch (java.util.zip.DataFormatException e) {
                throw new IOException(e);
            } finally {
                inflater.end();
            }
            return out.toByteArray();
        } else if (!filter.isEmpty()) {
            throw new IOException("Unsupported filter " + filter);
        }
        return data;
    }

    private void collectPages(String ref, Set<Integer> seen) {
        Integer num = refNum(ref);
        if (num == null || !seen.add(num) || !objects.containsKey(num)) {
            return;
        }
        Map<String, String> node = dict(objects.get(num));
        if (node.containsKey("/Kids") && !"/Page".equals(node.get("/Type"))) {
            for (String kid : array(resolve(node.get("/Kids")))) {
                collectPages(kid, seen);
            }
        } else if ("/Page".equals(node.get("/Type"))) {
            pages.add(num);
        }
    }

    private void readMeta(String infoRef) {
        Integer owner = refNum(infoRef);
        Map<String, String> info = dict(resolve(infoRef));
        int num = owner == null ? 0 : owner;
        meta.title = textOf(info.get("/Title"), num);
        meta.author = textOf(info.get("/Author"), num);
        meta.subject = textOf(info.get("/Subject"), num);
        meta.keywords = textOf(info.get("/Keywords"), num);
        meta.creator = textOf(info.get("/Creator"), num);
        meta.producer = textOf(info.get("/Producer"), num);
        meta.creationDate = textOf(info.get("/CreationDate"), num);
        meta.modDate = textOf(info.get("/ModDate"), num);
    }

    /** An outline level: an item, its children from /First, then its siblings by /Next. */
    private void readOutline(String ref, List<Bookmark> into, Set<Integer> seen) {
        Integer num = refNum(ref);
        while (num != null && seen.add(num) && objects.containsKey(num)) {
            Map<String, String> item = dict(objects.get(num));
            Bookmark bookmark = new Bookmark();
            bookmark.title = textOf(item.get("/Title"), num);
            String dest = item.get("/Dest");
            if (dest == null) {
                dest = dict(resolve(item.get("/A"))).get("/D");
            }
            List<String> target = array(resolve(dest));
            Integer page = target.isEmpty() ? null : refNum(target.get(0));
            bookmark.pageIdx = page == null ? -1 : pages.indexOf(page);
            readOutline(item.get("/First"), bookmark.children, seen);
            into.add(bookmark);
            num = refNum(item.get("/Next"));
        }
    }

    /** A text string (direct in object owner, or an indirect string object), decoded; "" when missing. */
    private String textOf(String value, int owner) {
        Integer num = refNum(value);
        if (num != null) {
            owner = num;
            value = objects.get(num);
        }
        byte[] b = bytes(value);
        if (b == null) {
            return "";
        }
        if (!packed.contains(owner)) {
            b = decrypt(owner, b);
        }
        if (b.length >= 2 && (b[0] & 0xff) == 0xFE && (b[1] & 0xff) == 0xFF) {
            return new String(b, 2, b.length - 2, StandardCharsets.UTF_16BE);
        }
        if (b.length >= 3 && (b[0] & 0xff) == 0xEF && (b[1] & 0xff) == 0xBB && (b[2] & 0xff) == 0xBF) {
            return new String(b, 3, b.length - 3, StandardCharsets.UTF_8);
        }
        return new String(b, StandardCharsets.ISO_8859_1);
    }

    // ----- the standard security handler

    private void openEncryption(Map<String, String> enc, String password, byte[] id) throws IOException {
        if (!"/Standard".equals(enc.get("/Filter"))) {
            throw new IOException("Unsupported security handler " + enc.get("/Filter"));
        }
        int v = intOf(enc.get("/V"), 0);
        int r = intOf(enc.get("/R"), 2);
        byte[] o = bytes(enc.get("/O"));
        byte[] u = bytes(enc.get("/U"));
        if (o == null || u == null) {
            throw new IOException("Damaged encryption dictionary");
        }
        cipher = v == 5 ? AESV3 : v == 4 ? cryptFilter(enc) : RC4;
        String pw = password == null ? "" : password;
        if (r >= 5) {
            byte[] p = pw.getBytes(StandardCharsets.UTF_8);
            fileKey = aes256Key(Arrays.copyOf(p, Math.min(p.length, 127)), r, o, u,
                    bytes(enc.get("/OE")), bytes(enc.get("/UE")));
        } else {
            byte[] p = pw.getBytes(StandardCharsets.ISO_8859_1);
            int length = r == 2 ? 5 : intOf(enc.get("/Length"), 40) / 8;
            long permissions = Long.parseLong(enc.getOrDefault("/P", "0").trim());
            boolean encryptMetadata = !"false".equals(enc.get("/EncryptMetadata"));
            fileKey = rc4Key(p, r, length, o, u, (int) permissions, id, encryptMetadata);
        }
        if (fileKey == null) {
            throw new PdfPasswordException("Password required or incorrect password");
        }
    }

    private int cryptFilter(Map<String, String> enc) {
        String name = enc.getOrDefault("/StmF", "/Identity");
        if ("/Identity".equals(name)) {
            return NONE;
        }
        String method = dict(dict(resolve(enc.get("/CF"))).get(name)).get("/CFM");
        return "/AESV2".equals(method) ? AESV2 : "/V2".equals(method) ? RC4 : "/AESV3".equals(method) ? AESV3 : NONE;
    }

    /** Revisions 2 to 4: the key from the password as user password, else as owner password; null if neither. */
    private static byte[] rc4Key(byte[] password, int r, int n, byte[] o, byte[] u, int p, byte[] id,
                                 boolean encryptMetadata) {
        byte[] key = userKey(password, r, n, o, p, id, encryptMetadata);
        if (userPasswordMatches(key, r, u, id)) {
            return key;
        }
        byte[] ownerKey = md5(padded(password));
        if (r >= 3) {
            for (int i = 0; i < 50; i++) {
                ownerKey = md5(ownerKey);
            }
        }
        ownerKey = Arrays.copyOf(ownerKey, n);
        byte[] userPassword = Arrays.copyOf(o, 32);
        if (r == 2) {
            userPassword = rc4(ownerKey, userPassword);
        } else {
            for (int i = 19; i >= 0; i--) {
                userPassword = rc4(xor(ownerKey, i), userPassword);
            }
        }
        key = userKey(userPassword, r, n, o, p, id, encryptMetadata);
        return userPasswordMatches(key, r, u, id) ? key : null;
    }

    private static byte[] userKey(byte[] password, int r, int n, byte[] o, int p, byte[] id, boolean encryptMetadata) {
        MessageDigest md5 = digest("MD5");
        md5.update(padded(password));
        md5.update(Arrays.copyOf(o, 32));
        md5.update(new byte[]{(byte) p, (byte) (p >> 8), (byte) (p >> 16), (byte) (p >> 24)});
        md5.update(id);
        if (r >= 4 && !encryptMetadata) {
            md5.update(new byte[]{(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff});
        }
        byte[] key = md5.digest();
        if (r >= 3) {
            for (int i = 0; i < 50; i++) {
                key = md5(Arrays.copyOf(key, n));
            }
        }
        return Arrays.copyOf(key, n);
    }

    private static boolean userPasswordMatches(byte[] key, int r, byte[] u, byte[] id) {
        if (r == 2) {
            return Arrays.equals(rc4(key, PAD), Arrays.copyOf(u, 32));
        }
        byte[] x = md5(concat(PAD, id));
        for (int i = 0; i < 20; i++) {
            x = rc4(xor(key, i), x);
        }
        return Arrays.equals(x, Arrays.copyOf(u, 16));
    }

    /** Revisions 5 and 6: the file key from /UE or /OE, if the password matches /U or /O; else null. */
    private static byte[] aes256Key(byte[] password, int r, byte[] o, byte[] u, byte[] oe, byte[] ue) {
        if (o.length < 48 || u.length < 48) {
            return null;
        }
        byte[] userData = Arrays.copyOf(u, 48);
        if (Arrays.equals(hash(r, password, Arrays.copyOfRange(u, 32, 40), new byte[0]), Arrays.copyOf(u, 32))) {
            return ue == null ? null : aes(Cipher.DECRYPT_MODE, hash(r, password, Arrays.copyOfRange(u, 40, 48), new byte[0]),
                    new byte[16], Arrays.copyOf(ue, 32));
        }
        if (Arrays.equals(hash(r, password, Arrays.copyOfRange(o, 32, 40), userData), Arrays.copyOf(o, 32))) {
            return oe == null ? null : aes(Cipher.DECRYPT_MODE, hash(r, password, Arrays.copyOfRange(o, 40, 48), userData),
                    new byte[16], Arrays.copyOf(oe, 32));
        }
        return null;
    }

    private static byte[] hash(int r, byte[] password, byte[] salt, byte[] userData) {
        byte[] k = digest("SHA-256").digest(concat(concat(password, salt), userData));
        if (r == 5) {
            return k;
        }
        byte[] e;
        int round = 0;
        do {
            byte[] block = concat(concat(password, k), userData);
            byte[] k1 = new byte[block.length * 64];
            for (int i = 0; i < 64; i++) {
                System.arraycopy(block, 0, k1, i * block.length, block.length);
            }
            e = aes(Cipher.ENCRYPT_MODE, Arrays.copyOf(k, 16), Arrays.copyOfRange(k, 16, 32), k1);
            int sum = 0;
            for (int i = 0; i < 16; i++) {
                sum += e[i] & 0xff;
            }
            k = digest(sum % 3 == 0 ? "SHA-256" : sum % 3 == 1 ? "SHA-384" : "SHA-512").digest(e);
            round++;
        } while (round < 64 || (e[e.length - 1] & 0xff) > round - 32);
        return Arrays.copyOf(k, 32);
    }

    /** A string or stream of object num, decrypted with the file's method. */
    private byte[] decrypt(int num, byte[] data) {
        if (fileKey == null || cipher == NONE || data == null) {
            return data;
        }
        if (cipher == AESV3) {
            return aesDecrypt(fileKey, data);
        }
        int gen = generations.getOrDefault(num, 0);
        MessageDigest md5 = digest("MD5");
        md5.update(fileKey);
        md5.update(new byte[]{(byte) num, (byte) (num >> 8), (byte) (num >> 16), (byte) gen, (byte) (gen >> 8)});
        if (cipher == AESV2) {
            md5.update("sAlT".getBytes(StandardCharsets.ISO_8859_1));
        }
        byte[] key = Arrays.copyOf(md5.digest(), Math.min(fileKey.length + 5, 16));
        return cipher == AESV2 ? aesDecrypt(key, data) : rc4(key, data);
    }

    /** AES-CBC with the IV in the first 16 bytes and PKCS#5 padding. */
    private static byte[] aesDecrypt(byte[] key, byte[] data) {
        if (data.length < 32) {
            return new byte[0];
        }
        byte[] body = Arrays.copyOfRange(data, 16, 16 + (data.length - 16) / 16 * 16);
        byte[] plain = aes(Cipher.DECRYPT_MODE, key, Arrays.copyOf(data, 16), body);
        int pad = plain.length == 0 ? 0 : plain[plain.length - 1] & 0xff;
        return pad >= 1 && pad <= 16 && pad <= plain.length ? Arrays.copyOf(plain, plain.length - pad) : plain;
    }

    private static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data) {
        try {
            Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
            aes.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return aes.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] rc4(byte[] key, byte[] data) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int k = 0, i = 0, j = 0; k < data.length; k++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[k] = (byte) (data[k] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }

    private static byte[] padded(byte[] password) {
        byte[] out = Arrays.copyOf(password, 32);
        int n = Math.min(password.length, 32);
        System.arraycopy(PAD, 0, out, n, 32 - n);
        return out;
    }

    private static byte[] xor(byte[] key, int value) {
        byte[] out = new byte[key.length];
        for (int i = 0; i < key.length; i++) {
            out[i] = (byte) (key[i] ^ value);
        }
        return out;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static byte[] md5(byte[] data) {
        return digest("MD5").digest(data);
    }

    private static MessageDigest digest(String name) {
        try {
            return MessageDigest.getInstance(name);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ----- PDF syntax: values are kept as their source text

    /** The object an "N G R" reference names, or the value itself when it is direct. */
    private String resolve(String value) {
        Integer num = refNum(value);
        return num == null ? value : objects.get(num);
    }

    private static Integer refNum(String value) {
        if (value == null) {
            return null;
        }
        Matcher m = REF.matcher(value.trim());
        return m.matches() ? Integer.valueOf(m.group(1)) : null;
    }

    private static int intOf(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The entries of a dictionary "<< /Key value ... >>", each value as its text. */
    private static Map<String, String> dict(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null) {
            return map;
        }
        int i = skipSpace(s, 0);
        if (!s.startsWith("<<", i)) {
            return map;
        }
        i += 2;
        while (true) {
            i = skipSpace(s, i);
            if (i >= s.length() || s.startsWith(">>", i)) {
                return map;
            }
            int keyEnd = skipValue(s, i);
            int valueEnd = skipItem(s, keyEnd);
            map.put(s.substring(i, keyEnd), s.substring(keyEnd, valueEnd).trim());
            i = valueEnd;
        }
    }

    /** The items of an array "[ ... ]", each as its text. */
    private static List<String> array(String s) {
        List<String> items = new ArrayList<>();
        if (s == null) {
            return items;
        }
        int i = skipSpace(s, 0);
        if (!s.startsWith("[", i)) {
            return items;
        }
        i++;
        while (true) {
            i = skipSpace(s, i);
            if (i >= s.length() || s.charAt(i) == ']') {
                return items;
            }
            int end = skipItem(s, i);
            items.add(s.substring(i, end).trim());
            i = end;
        }
    }

    /** Like skipValue, but an "N G R" reference counts as one item. */
    private static int skipItem(String s, int i) {
        Matcher m = REF.matcher(s).region(skipSpace(s, i), s.length());
        return m.lookingAt() ? m.end() : skipValue(s, i);
    }

    /** The index just after the value that starts at i (after white space). */
    private static int skipValue(String s, int i) {
        int n = s.length();
        i = skipSpace(s, i);
        if (i >= n) {
            return n;
        }
        char c = s.charAt(i);
        if (s.startsWith("<<", i)) {
            i += 2;
            while (true) {
                i = skipSpace(s, i);
                if (i >= n || s.startsWith(">>", i)) {
                    return Math.min(n, i + 2);
                }
                i = skipValue(s, i);
            }
        }
        if (c == '[') {
            i++;
            while (true) {
                i = skipSpace(s, i);
                if (i >= n || s.charAt(i) == ']') {
                    return Math.min(n, i + 1);
                }
                i = skipValue(s, i);
            }
        }
        if (c == '(') {
            int depth = 0;
            while (i < n) {
                char ch = s.charAt(i++);
                if (ch == '\\') {
                    i++;
                } else if (ch == '(') {
                    depth++;
                } else if (ch == ')' && --depth == 0) {
                    return Math.min(n, i);
                }
            }
            return n;
        }
        if (c == '<') {
            int end = s.indexOf('>', i);
            return end < 0 ? n : end + 1;
        }
        if (c == ')' || c == '>' || c == ']' || c == '{' || c == '}') {
            return i + 1;
        }
        i++;
        while (i < n && !isDelimiter(s.charAt(i))) {
            i++;
        }
        return i;
    }

    private static int skipSpace(String s, int i) {
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == '%') {
                while (i < s.length() && s.charAt(i) != '\n' && s.charAt(i) != '\r') {
                    i++;
                }
            } else if (c == ' ' || c == '\n' || c == '\r' || c == '\t' || c == '\f' || c == 0) {
                i++;
            } else {
                break;
            }
        }
        return i;
    }

    private static boolean isDelimiter(char c) {
        return "()<>[]{}/% \n\r\t\f\0".indexOf(c) >= 0;
    }

    /** The bytes of a literal "( ... )" or hex "< ... >" string; null for any other value. */
    private static byte[] bytes(String s) {
        if (s == null) {
            return null;
        }
        s = s.trim();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (s.startsWith("(")) {
            int end = skipValue(s, 0) - 1;
            for (int i = 1; i < end; i++) {
                char c = s.charAt(i);
                if (c == '\r') {
                    out.write('\n');
                    if (i + 1 < end && s.charAt(i + 1) == '\n') {
                        i++;
                    }
                } else if (c != '\\') {
                    out.write(c);
                } else if (++i < end) {
                    c = s.charAt(i);
                    int esc = "nrtbf".indexOf(c);
                    if (esc >= 0) {
                        out.write("\n\r\t\b\f".charAt(esc));
                    } else if (c >= '0' && c <= '7') {
                        int value = 0;
                        int digits = 0;
                        while (digits < 3 && i < end && s.charAt(i) >= '0' && s.charAt(i) <= '7') {
                            value = value * 8 + (s.charAt(i++) - '0');
                            digits++;
                        }
                        i--;
                        out.write(value & 0xff);
                    } else if (c == '\r') {
                        if (i + 1 < end && s.charAt(i + 1) == '\n') {
                            i++;
                        }
                    } else if (c != '\n') {
                        out.write(c);
                    }
                }
            }
            return out.toByteArray();
        }
        if (s.startsWith("<") && !s.startsWith("<<")) {
            StringBuilder hex = new StringBuilder();
            for (int i = 1; i < s.length() && s.charAt(i) != '>'; i++) {
                if (Character.digit(s.charAt(i), 16) >= 0) {
                    hex.append(s.charAt(i));
                }
            }
            if (hex.length() % 2 == 1) {
                hex.append('0');
            }
            for (int i = 0; i < hex.length(); i += 2) {
                out.write(Integer.parseInt(hex.substring(i, i + 2), 16));
            }
            return out.toByteArray();
        }
        return null;
    }
}
