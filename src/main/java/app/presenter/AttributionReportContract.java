package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.AttributionReportRequest;

/**
 * 归因上报接口
 */
public interface AttributionReportContract extends MvpPresenter {
    /**
     * 上报归因数据
     * @param request 归因上报请求对象
     */
    void reportAttribution(AttributionReportRequest request);
}
