package cn.pelrelor.crm.bean.res;

import java.io.Serializable;
import java.util.List;

/**
 * 工单基本信息
 */
public class WorkOrderBean implements Serializable {

    /**
     * 最新的审批备注
     */
    private String lastRemark;


    /**
     * 审批完成时间
     */
    private String approvalCompleteTime;

    /**
     * 学生分校id
     */
    private int branchSchoolId;

    /**
     * 学生分校名称
     */
    private String branchSchoolName;

    /**
     * 业务完成时间
     */
    private long businessCompleteTime;

    /**
     * 证书
     */
    private List<String> certificateUrls;

    /**
     * 客服投诉子类型：1->质量投诉，2->服务投诉，3->产品投诉
     */
    private int customerComplaintsType;

    /**
     * 客服投诉子类型描述信息
     */
    private String customerComplaintsTypeDesc;


    /**
     * 工单差额结果（补缴）
     */
    private int differenceAmount;

    /**
     * 工单差额结果类型（补缴）：1->定金，2->尾款，3->部分金额
     */
    private int differenceAmountType;

    /**
     * 退款、补缴方式：1->对公转账，2->私户转账，3->微信转账，4->支付宝转账，5->刷卡，6->现金
     */
    private int refundWay;

    /**
     * 实际退款项
     */
    private int realRefundAmount;


    /**
     * 课程成绩
     */
    private List<SubjectScoreBean> subjectScores;

    /**
     * 工单操作
     */
    private List<Integer> workOrderOperations;

    /**
     * 差额结果
     */
    private int successAmount;

    /**
     * 累计退款金额
     */
    private int totalOrderRefundAmount;


    /**
     * 开课日期
     */
    private String classLevelName;


    /**
     * 顺延前开课日期
     */
    private String proceedReadingClassLevelName;


    /**
     * 顺延前-课程编码
     */
    private String proceedReadingProductCode;


    /**
     * 顺延前-课程名称
     */
    private String proceedReadingProductName;

    /**
     * 工单状态描述
     */
    private String workOrderStatusDesc;


    /**
     * 订单编号
     */
    private String orderCode;

    /**
     * 创建员工id
     */
    private int createStaffId;

    /**
     * 创建员工名称
     */
    private String createStaffName;

    /**
     * 创建时间
     */
    private long createTime;


    /**
     * 当前工单处于哪个审批节点
     */

    private String currentNodeName;


    /**
     * 电话号码
     */
    private String mobile;

    /**
     * 学生姓名
     */
    private String name;

    /**
     * 原订单号
     */
    private String originalOrderCode;

    /**
     * 产品名称
     */
    private String productName;

    /**
     * 产品编码
     */
    private String productCode;


    /**
     * 收银台编码
     */
    private String cashierNo;


    /**
     * 预收款编号
     */
    private String prePaymentNo;


    /**
     * 改课订单号
     */
    private String newOrderCode;

    /**
     * Product list for the order; unlike the other lists in this class it has no descriptive
     * comment.
     */
    private List<ProductBean> orderProducts;

    /**
     * 工单节点标识
     */
    private String nodeSign;

    /**
     * 原订单信息
     */
    private List<OriginalProductBean> originalProductItems;


    /**
     * 新订单信息
     */
    private List<NewProductBean> newProductItems;

    /**
     * 关联工单id
     */
    private int relationWorkOrderId;


    /**
     * 工单id
     */
    private int id;



    /**
     * 工单状态
     */
    private int workOrderStatus;

    /**
     * A String id, while the staff ids in this class are ints.
     */
    private String userId;

    /**
     * 客服修改：刷课改课班级
     */
    private int changeClassWorkOrderStatus;


    /**
     * Readable text for invoiceTitleType (codes 1 to 5); the two are set separately.
     */
    private String invoiceTitleTypeDesc;

    /**
     * 开票抬头类型：1-个人，2-企业，3-行政单位，4-事业单位, 5-其他
     */
    private int invoiceTitleType;

    /**
     * 开发行线：1-个人，2-企业，3-事业单位
     */
    private int invoiceLine;

    /**
     * 开发行线
     */
    private String invoiceLineDesc;

    /**
     * 用户-私有-目的:抬头
     */
    private String toInvoiceTitle;

    /***
     * 用户-私有-目的:税号
     */
    private String toInvoiceTaxNo;

    /**
     * 用户-私有-目的:邮箱
     */
    private String toEmail;

    /**
     * 备注
     */
    private String remark;


    /**
     * 用于审核的附件
     */
    private String attach;

    /**
     * 预审核人员
     */
    private String preVerifyStaffName;

    /**
     * 预审核备注
     */
    private String preVerifyRemark;

    public String getLastRemark() {
        return lastRemark;
    }

    public void setLastRemark(String lastRemark) {
        this.lastRemark = lastRemark;
    }

    public String getToInvoiceTitle() {
        return toInvoiceTitle;
    }

    public void setToInvoiceTitle(String toInvoiceTitle) {
        this.toInvoiceTitle = toInvoiceTitle;
    }

    public String getToInvoiceTaxNo() {
        return toInvoiceTaxNo;
    }

    public void setToInvoiceTaxNo(String toInvoiceTaxNo) {
        this.toInvoiceTaxNo = toInvoiceTaxNo;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getToEmail() {
        return toEmail;
    }

    public void setToEmail(String toEmail) {
        this.toEmail = toEmail;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getInvoiceLine() {
        return invoiceLine;
    }

    public void setInvoiceLine(int invoiceLine) {
        this.invoiceLine = invoiceLine;
    }

    public String getInvoiceLineDesc() {
        return invoiceLineDesc;
    }

    public void setInvoiceLineDesc(String invoiceLineDesc) {
        this.invoiceLineDesc = invoiceLineDesc;
    }

    public int getInvoiceTitleType() {
        return invoiceTitleType;
    }

    public void setInvoiceTitleType(int invoiceTitleType) {
        this.invoiceTitleType = invoiceTitleType;
    }

    public String getInvoiceTitleTypeDesc() {
        return invoiceTitleTypeDesc;
    }

    public void setInvoiceTitleTypeDesc(String invoiceTitleTypeDesc) {
        this.invoiceTitleTypeDesc = invoiceTitleTypeDesc;
    }

    public int getRefundWay() {
        return refundWay;
    }

    public void setRefundWay(int refundWay) {
        this.refundWay = refundWay;
    }

    public int getRealRefundAmount() {
        return realRefundAmount;
    }

    public void setRealRefundAmount(int realRefundAmount) {
        this.realRefundAmount = realRefundAmount;
    }

    /**
     * Returns the stored list reference itself, with no copy made.
     */
    public List<SubjectScoreBean> getSubjectScores() {
        return subjectScores;
    }

    public void setSubjectScores(List<SubjectScoreBean> subjectScores) {
        this.subjectScores = subjectScores;
    }

    public int getCustomerComplaintsType() {
        return customerComplaintsType;
    }

    public void setCustomerComplaintsType(int customerComplaintsType) {
        this.customerComplaintsType = customerComplaintsType;
    }

    public String getCustomerComplaintsTypeDesc() {
        return customerComplaintsTypeDesc;
    }

    public void setCustomerComplaintsTypeDesc(String customerComplaintsTypeDesc) {
        this.customerComplaintsTypeDesc = customerComplaintsTypeDesc;
    }

    /**
     * Returns the stored list reference itself, so callers share it with this bean.
     */
    public List<ProductBean> getOrderProducts() {
        return orderProducts;
    }

    public void setOrderProducts(List<ProductBean> orderProducts) {
        this.orderProducts = orderProducts;
    }

    public String getClassLevelName() {
        return classLevelName;
    }

    public void setClassLevelName(String classLevelName) {
        this.classLevelName = classLevelName;
    }

    public String getProceedReadingClassLevelName() {
        return proceedReadingClassLevelName;
    }

    public void setProceedReadingClassLevelName(String proceedReadingClassLevelName) {
        this.proceedReadingClassLevelName = proceedReadingClassLevelName;
    }

    public String getProceedReadingProductCode() {
        return proceedReadingProductCode;
    }

    public void setProceedReadingProductCode(String proceedReadingProductCode) {
        this.proceedReadingProductCode = proceedReadingProductCode;
    }

    public String getProceedReadingProductName() {
        return proceedReadingProductName;
    }

    public void setProceedReadingProductName(String proceedReadingProductName) {
        this.proceedReadingProductName = proceedReadingProductName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCashierNo() {
        return cashierNo;
    }

    public void setCashierNo(String cashierNo) {
        this.cashierNo = cashierNo;
    }

    public String getPrePaymentNo() {
        return prePaymentNo;
    }

    public void setPrePaymentNo(String prePaymentNo) {
        this.prePaymentNo = prePaymentNo;
    }

    public int getSuccessAmount() {
        return successAmount;
    }

    public void setSuccessAmount(int successAmount) {
        this.successAmount = successAmount;
    }

    public int getTotalOrderRefundAmount() {
        return totalOrderRefundAmount;
    }

    public void setTotalOrderRefundAmount(int totalOrderRefundAmount) {
        this.totalOrderRefundAmount = totalOrderRefundAmount;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getWorkOrderStatusDesc() {
        return workOrderStatusDesc;
    }

    public void setWorkOrderStatusDesc(String workOrderStatusDesc) {
        this.workOrderStatusDesc = workOrderStatusDesc;
    }

    public String getApprovalCompleteTime() {
        return approvalCompleteTime;
    }

    public void setApprovalCompleteTime(String approvalCompleteTime) {
        this.approvalCompleteTime = approvalCompleteTime;
    }

    public int getBranchSchoolId() {
        return branchSchoolId;
    }

    public void setBranchSchoolId(int branchSchoolId) {
        this.branchSchoolId = branchSchoolId;
    }

    public String getBranchSchoolName() {
        return branchSchoolName;
    }

    public void setBranchSchoolName(String branchSchoolName) {
        this.branchSchoolName = branchSchoolName;
    }

    public long getBusinessCompleteTime() {
        return businessCompleteTime;
    }

    public void setBusinessCompleteTime(long businessCompleteTime) {
        this.businessCompleteTime = businessCompleteTime;
    }

    /**
     * Returns the stored list reference itself, with no copy made.
     */
    public List<String> getCertificateUrls() {
        return certificateUrls;
    }

    public void setCertificateUrls(List<String> certificateUrls) {
        this.certificateUrls = certificateUrls;
    }

    public int getChangeClassWorkOrderStatus() {
        return changeClassWorkOrderStatus;
    }

    public void setChangeClassWorkOrderStatus(int changeClassWorkOrderStatus) {
        this.changeClassWorkOrderStatus = changeClassWorkOrderStatus;
    }

    public int getCreateStaffId() {
        return createStaffId;
    }

    public void setCreateStaffId(int createStaffId) {
        this.createStaffId = createStaffId;
    }

    public String getCreateStaffName() {
        return createStaffName;
    }

    public void setCreateStaffName(String createStaffName) {
        this.createStaffName = createStaffName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCurrentNodeName() {
        return currentNodeName;
    }

    public void setCurrentNodeName(String currentNodeName) {
        this.currentNodeName = currentNodeName;
    }

    public int getDifferenceAmount() {
        return differenceAmount;
    }

    public void setDifferenceAmount(int differenceAmount) {
        this.differenceAmount = differenceAmount;
    }

    public int getDifferenceAmountType() {
        return differenceAmountType;
    }

    public void setDifferenceAmountType(int differenceAmountType) {
        this.differenceAmountType = differenceAmountType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNewOrderCode() {
        return newOrderCode;
    }

    public void setNewOrderCode(String newOrderCode) {
        this.newOrderCode = newOrderCode;
    }

    /**
     * Returns the stored list reference itself, with no copy made.
     */
    public List<NewProductBean> getNewProductItems() {
        return newProductItems;
    }

    public void setNewProductItems(List<NewProductBean> newProductItems) {
        this.newProductItems = newProductItems;
    }

    public String getNodeSign() {
        return nodeSign;
    }

    public void setNodeSign(String nodeSign) {
        this.nodeSign = nodeSign;
    }

    public String getOriginalOrderCode() {
        return originalOrderCode;
    }

    public void setOriginalOrderCode(String originalOrderCode) {
        this.originalOrderCode = originalOrderCode;
    }

    /**
     * Returns the stored list reference itself, with no copy made.
     */
    public List<OriginalProductBean> getOriginalProductItems() {
        return originalProductItems;
    }

    public void setOriginalProductItems(List<OriginalProductBean> originalProductItems) {
        this.originalProductItems = originalProductItems;
    }

    public String getPreVerifyRemark() {
        return preVerifyRemark;
    }

    public void setPreVerifyRemark(String preVerifyRemark) {
        this.preVerifyRemark = preVerifyRemark;
    }

    public String getPreVerifyStaffName() {
        return preVerifyStaffName;
    }

    public void setPreVerifyStaffName(String preVerifyStaffName) {
        this.preVerifyStaffName = preVerifyStaffName;
    }

    public int getRelationWorkOrderId() {
        return relationWorkOrderId;
    }

    public void setRelationWorkOrderId(int relationWorkOrderId) {
        this.relationWorkOrderId = relationWorkOrderId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored list reference itself, with no copy made.
     */
    public List<Integer> getWorkOrderOperations() {
        return workOrderOperations;
    }

    public void setWorkOrderOperations(List<Integer> workOrderOperations) {
        this.workOrderOperations = workOrderOperations;
    }

    public int getWorkOrderStatus() {
        return workOrderStatus;
    }

    public void setWorkOrderStatus(int workOrderStatus) {
        this.workOrderStatus = workOrderStatus;
    }
}
