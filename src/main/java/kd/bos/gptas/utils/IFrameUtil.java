package kd.bos.gptas.utils;

import kd.bos.url.UrlService;

/**
 * @Description 页面中图片地址的帮助类
 */
public class IFrameUtil {

    /**
     * 站点下 path 的图片地址：flag 为 true 时是原始地址，false 时是展示地址（以原始地址开头，可带 kdcdc）
     */
    public static String buildImageUrl(String path, boolean flag) {
        String imageUrl = UrlService.getDomainContextUrl() + path;
        return flag ? imageUrl : AssistantCorpusUtils.checkKdcdc(imageUrl);
    }
}
