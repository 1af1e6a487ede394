/*
 * Loads X.509 certificates from a file path or from Base64 text, caching one root, one leaf and
 * one sub certificate in a shared instance. The root is read lazily from rootPath and dropped by
 * setRootPath, while the leaf and sub getters remember the last Base64 string parsed and re-parse
 * only when a different string arrives. Static helpers do the parsing and hex formatting, and
 * getPublicKey reads a certificate file without touching the cached state.
 */
package com.quadedor.security.utils;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.bouncycastle.util.encoders.Base64;

/**
 * X.509证书工具
 * 
 */
public class RYTX509 {

    public static final String X509 = "X.509";
    /**
     * 证书的路径
     */
    private String rootPath = null;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static RYTX509 instance = null;

    private X509Certificate x509CertificateRoot = null;
    private X509Certificate x509CertificateLeaf = null;
    private X509Certificate x509CertificateSub = null;
    private String leaf = null;
    private String sub = null;

    public RYTX509() throws Exception {
    }

    /**
     * 获取实例
     * 
     * @return 单例对象
     */
    public static RYTX509 getInstance() {
        // A failed constructor leaves instance null, so the next call tries again.
        if (instance == null) {
            try {
                instance = new RYTX509();
            } catch (Exception e) {
                RYTLog.log(e);
            }
        }
        return instance;
    }

    /**
     * 设置根证书的路径，之前读取的根证书随之作废
     * 
     * @param rootPath 根证书文件路径
     */
    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
        // Dropping the cached root makes the next getX509CertificateRoot read the new path.
        x509CertificateRoot = null;
    }

    /**
     * 获取根证书
     * 
     * @return 根证书，读取失败时为null
     */
    public X509Certificate getX509CertificateRoot() {
        // Loaded once per path; a failure logs and leaves null, so later calls retry the read.
        if (x509CertificateRoot == null) {
            try {
                x509CertificateRoot = (X509Certificate) getCertificate(rootPath);
            } catch (Exception e) {
                RYTLog.log(e);
            }
        }
        return x509CertificateRoot;
    }

    /**
     * The first block parses when nothing is cached, including after a failed parse, and the
     * second when a different string arrives; a matching string returns the cached object, and
     * parse exceptions inside getCertificateBYC are logged there so a null can come back.
     */
    public X509Certificate getX509CertificateLeaf(String cert) throws Exception {
        if (x509CertificateLeaf == null || leaf == null) {
            x509CertificateLeaf = (X509Certificate) getCertificateBYC(cert);
            leaf = cert;
        }
        if (leaf != null && !leaf.equals(cert) && x509CertificateLeaf != null) {
            x509CertificateLeaf = (X509Certificate) getCertificateBYC(cert);
            leaf = cert;
        }
        return x509CertificateLeaf;
    }

    /**
     * Same caching as the leaf getter, except exceptions are logged here and the current cached
     * value is returned.
     */
    public X509Certificate getX509CertificateSub(String cert) {
        try {
            if (x509CertificateSub == null || sub == null) {
                x509CertificateSub = (X509Certificate) getCertificateBYC(cert);
                sub = cert;
            }
            if (sub != null && !sub.equals(cert)) {
                x509CertificateSub = (X509Certificate) getCertificateBYC(cert);
                sub = cert;
            }
        } catch (Exception e) {
            RYTLog.log(e);
        }
        return x509CertificateSub;
    }

    /**
     * 通过路径获取证书
     * 
     * @param certificatePath 路径
     * @return 证书
     * @throws Exception
     */
    private static Certificate getCertificate(String certificatePath) throws Exception {
        CertificateFactory certificateFactory = CertificateFactory.getInstance(X509);
        // try-with-resources closes the file even when parsing throws.
        try (FileInputStream in = new FileInputStream(certificatePath)) {
            return certificateFactory.generateCertificate(in);
        }
    }

    /**
     * 从BASE64编码的字符串获取证书
     * 
     * @param cert BASE64编码的证书内容
     * @return 证书，解析失败时为null
     */
    public static Certificate getCertificateBYC(String cert) {
        Certificate certificate = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance(X509);
            ByteArrayInputStream cerin = new ByteArrayInputStream(Base64.decode(cert));
            certificate = certificateFactory.generateCertificate(cerin);
            cerin.close();
        } catch (CertificateException e) {
            RYTLog.log(e);
        } catch (IOException e) {
            RYTLog.log(e);
        }
        // Null when the text cannot be parsed as a certificate.
        return certificate;
    }

    /**
     * byte数组转换成16进制字符串
     * 
     * @param b 字节数组
     * @return 大写16进制字符串
     */
    public static String bytes2HexString(byte[] b) {
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                // Single-digit values are padded, e.g. 0x0A becomes "0A" after upper-casing.
                hex = '0' + hex;
            }
            ret += hex.toUpperCase();
        }
        return ret;
    }

    /**
     * 从证书文件读取公钥
     * 
     * @param certificatePath 路径
     * @return 公钥
     * @throws Exception
     */
    public static PublicKey getPublicKey(String certificatePath) throws Exception {
        // Unlike the cached getters, any exception reaches the caller.
        return getCertificate(certificatePath).getPublicKey();
    }
}
