package app.api;

import com.calnodor.unicorn.entity.request.ReportRequest;

/**
 * 举报内容
 */
public interface ContentReportApi {
    /**
     * 举报内容
     * @param request 包含举报相关信息的请求对象
     * @return 返回举报处理结果
     */
    io.reactivex.Flowable<String> reportContent(ReportRequest request);
}
