package cn.pelrelor.crm.business.phone.records;

import cn.pelrelor.crm.ApiBiz;
import cn.pelrelor.crm.business.db.bean.CallRecordsBean;
import cn.pelrelor.crm.business.db.dao.CallRecordsDao;
import cn.pelrelor.crm.common.base.BasePresenter;
import cn.pelrelor.crm.common.util.TimeUtils;

import java.util.List;

/**
 * Reads the call records stored on the phone: today's totals and the list, 20 rows a page.
 */
public class CallRecordsListPresenter extends BasePresenter<ApiBiz, ICallRecordsListView> {

    private static final int PAGE_SIZE = 20;

    private final CallRecordsDao callRecordsDao = new CallRecordsDao();

    /**
     * Smallest id of the rows loaded so far; the next page holds the rows below it. 0 means the
     * first page.
     */
    private int maxId = 0;

    public CallRecordsListPresenter(ICallRecordsListView view) {
        super(view);
    }

    /**
     * 今日通话数量与通话总时长
     */
    public void queryTodayCallRecord() {
        List<CallRecordsBean> list = callRecordsDao.queryTodayCallRecord();
        long seconds = 0;
        for (CallRecordsBean bean : list) {
            try {
                seconds += Long.parseLong(bean.getDuration());
            } catch (NumberFormatException e) {
                // a duration that is not a number counts as 0
            }
        }
        view.getTvCount().setText("今日通话：" + list.size() + "次");
        view.getTvTime().setText("今日通话时长：" + TimeUtils.convertSecond(seconds));
    }

    /**
     * 第一页
     */
    public List<CallRecordsBean> refreshCallRecord() {
        maxId = 0;
        return queryCallRecord();
    }

    /**
     * 下一页
     */
    public List<CallRecordsBean> queryCallRecord() {
        List<CallRecordsBean> list = callRecordsDao.queryPageCallRecord(maxId, PAGE_SIZE);
        if (!list.isEmpty()) {
            maxId = list.get(list.size() - 1).getId();
        }
        return list;
    }
}
