/*
 * Collects server endpoint URLs as String properties on one Kotlin singleton. The declarations
 * carry no values. The init block, run once when the object is first accessed, assigns them from
 * literals. Almost all of these are full URLs on the app host, with a controller and an action
 * under /ws, and a few sit on the admin host. Only dunOneClickLogin is computed, from BaseUrl, so
 * BaseUrl has to be set earlier in init. None of the strings holds query parameters.
 */
package com.pelterio.cfts.api

/**
 * As a Kotlin object there is one shared instance, and its init block runs once, on first access
 * to any member. Reading any one URL therefore triggers the assignment of all of them at that
 * moment.
 */
object ServiceManager {
    var dunOneClickLogin: String
    /**
     * Root of the app host's Android API. Only dunOneClickLogin is derived from it; the other
     * app-host URLs repeat this prefix as literal text, so moving the host means editing each
     * literal as well as this value.
     */
    val BaseUrl: String
    val FindGoods: String
    val FindTypesGoods: String
    val GetCodeUrl: String
    val LoginUrl: String
    val Token: String
    /**
     * USERR, YINSI and WALLETCODE point at the admin host rather than the app host. WALLETCODE is
     * that host's bare root with no path, so it names no endpoint by itself.
     */
    val USERR: String
    val YINSI: String
    val WALLETCODE: String

    /**
     * Unlike the other endpoint URLs on the app host, this one sits under /system/user rather than
     * /ws.
     */
    val userProFile: String     // 获取用户信息

    val ownerIdCard: String     //个体户实名
    /**
     * Same cust controller as ebterPriseAttesFinds, whose action is findShipperCardAuth; this one
     * is findShipperCardAuthOne, so the two differ only by the suffix.
     */
    val findShipperCardAuthOne: String
    val finWay: String              //查询常用路线
    val findAddr: String            //查询常用地址
    val ebterPriseAttesFinds: String           // 查询企业的信息
    val comPanyAuth: String                    // 企业认证
    val emailAuth: String                      // 邮箱认证

     /**
      * Targets fileAddr/updateAddrStatus. Keep it apart from updateStatus, which targets
      * orderBillLog/updateStatus, and from usdateAlways, which targets fileWay/updateStatus.
      */
     val  updataStatus:String      //修改常用地址状态
     val  usdateAlways:String      //修改常用路线状态
     val  deleteWay:String        //删除常用路线
    val deleteAddr:String       //删除常用地址
    val saveWay:String             //新增常用路线
    val updateAddr:String          //编辑常用地址
    val  saveAddr:String            //新增常用地址
    /**
     * updateCommonStatus and usdateAlways are both under fileWay but hit different actions,
     * updateCommonStatus and updateStatus, although their comments read almost the same.
     */
    val updateCommonStatus:String    //修改常用路线的状态


    val carTypeChoose :String    //选择车型
    val catSizeChoose:String     //选择车长
    val onSavePlan:String        //保存货源计划
    /**
     * newonSavePlan (plan/newSavePlan) and onSavePlan (plan/savePlan) are separate endpoints;
     * newFindPlan and findPlan are likewise two distinct URLs.
     */
    val newonSavePlan:String
    val findPlan:String         //查询所有货源计划
     val newFindPlan:String
    val findFeeCode:String     //查询计费规则
    val carList:String         //货源计划，车辆列表
    /**
     * Points at dispatch/findQrCode, while creatQrOrder uses plan/createQrCode; the two sit on
     * different controllers.
     */
    val finCode:String

    val findSelectorList:String     //车辆的筛选
    val findSelectorCarCookList:String   //请求所有车辆的筛选的条件
    val  sendCodeEmail : String         //发送验证码到邮箱
    val finRipeOrder : String           //获取取货点和送货点

    val planDetails:String         //货源计划详情
    val pendingPlanModification:String    //货源计划修改
    /**
     * saveWayBill and saveSendBill are assigned the same literal, shipperWaybill/saveWaybill. They
     * are separate vals, so editing one leaves the other unchanged.
     */
    val saveWayBill:String //保存运单
    val findPlanType:String   //按类型查询计划
    val  findPlanByPlanId:String   //根据计划ID查询信息
    val  creatQrOrder :String          //立即派单   也就是生成二维码
    val closePlan:String              //取消计划，取消货源
    val setTop:String                 //设置置顶

    /**
     * findWayBill, findWayBillDetails, findCarLocation, waybillQueryConditions and the two save
     * URLs share the shipperWaybill controller.
     */
    val findWayBill:String//按类型查询运单
    val saveSendBill:String   //保存接单的数据
    val  clickPlanCar:String    // 根据计划ID查询车辆信息
    val findOfferOrder:String       //查询所有的被报价的单
    val sendOrder:String          //货主邀请车方报价
    val  findWayBillDetails:String //货主获取运单详情

    val boundDeviceToken:String    //绑定设备
    val evaLuation:String         //评论
    val  insertEvalutaion: String   //新增评价
    val  manageEvaLuation: String   //管理评价
    val  findSingOrderDetails:String   //查询到货的详情
    val confirGetBill:String                            //签收
    val  findMessageDeatils:String
    val pleaseBack: String
    val  closeWayBill: String
    val  checkOrderAnount:String   //查询金额
    val  updateOrderWayBillNum : String   //修改票据
    val cancelVieOrder:String              //取消竞单
    val  findCustomerByUserId:String  //  根据userId查询customerId

    /**
     * bindCard targets bind/bindingCard, while withBindCard targets withdraw/bindCard; the similar
     * names lead to different controllers.
     */
    val bindCard:String        // 绑定银行卡
    val bindCheck:String        // 绑定银行卡验证
    val  queryBankCard:String    //查询银行卡是否被绑定

    val  findCard:String                  //查询银行卡
    val withBindCard:String              //开通提现功能
    /**
     * Resolves to withdraw/queryBindCard, whereas queryBankCard above resolves to
     * bind/queryBankCard.
     */
    val queryCompanyBindCard:String          //查询自己得绑定银行卡
    val active:String                  //   0元打款激活
    val toZjPay:String                 // 余额提现

    val vaLidity:String                 //  证件效验
    val  queryPassWord:String      // 查询是否设置支付密码

    /**
     * The four payment-password URLs share paycipher and differ by a letter or two: setPassWord is
     * message, upDatePassWord messages, findPassWord messagesz and upDateSendCode sendmassage. A
     * slip here sends the request to a neighbouring endpoint.
     */
    val setPassWord:String            //设置支付密码
    val  upDatePassWord:String               //修改支付密码
    val  upDateSendCode:String               // 获取修改密码的验证码
    val  findPassWord:String
    /**
     * findMonthDetail (query/detail) and queryPayDetails (query/details) differ only by the
     * trailing s.
     */
    val findMonthDetail:String
    val queryPayDetails:String

    /**
     * saveWithReason and queryWithDrad use the state controller. dePosit, like active, findCard,
     * queryCompanyBindCard and withBindCard, uses withdraw.
     */
    val saveWithReason: String
    val queryWithDrad: String
    val dePosit: String

    //价格策略
    val findFeeRules: String      //计价规则
    /**
     * findFeeRules uses feeRuleNew and the three strategy URLs use priceStrategy, while
     * findFeeCode earlier is a settlement endpoint.
     */
    val  findPriceStrategy: String    //查询价格策略
    val findPriceStrategyById:String   //   根据ID查询
    val strategyDeliverGoods:String       //策略配货查询

    val findInvoiceByCustId:String          //查询发票信息
    val saveOrUpdateInvoice: String
    /**
     * openBillFind, applyForBill, findApplyForBillhistory, updateStatus, findWaybillByBatch,
     * findWaybillScreeningList and settleQueryConditions all sit under orderBillLog.
     */
    val openBillFind: String
    val applyForBill: String
    val findApplyForBillhistory: String

    val updateStatus: String
    val  saveOpinion :String              //保存意见
    val saveImg :String                  //保存图片和视频
    val findMessageHistory: String
    val dealMessageDetail: String
    val dealMessageHistoryDetail: String
    val queryVersionControl: String
    val findTissueByCustId: String

    val findPlanDriverCar: String

    /**
     * These six URLs all target carriersConsignor. deleteCarrierAddsShipper resolves to
     * deleteShipperAddsCarrier, the reverse word order of its property name.
     */
    val findShipperAddsCarrier:String
    val updateCustCarriersConsignor:String
    val deleteCarrierAddsShipper:String
    val  findCarriersList:String
    val saveShipperAddsCarrier:String
    val consignorTakeBackPlan:String

    /**
     * These four and custFindcount share the ordersettleapp controller.
     */
    val custFindFreezeList:String //冻结管理
    val findOrderSettleListCustomer:String //冻结订单列表
    val customerCheckList:String //客户对账列表
    val customerCheckPay:String //客户支付

    val waybillQueryConditions:String
    val settleQueryConditions:String
    val findWaybillScreeningList :String
    val findWaybillByBatch :String
    val custFindcount:String
    /**
     * Resolves to /ws/logout with no controller segment, as do GetCodeUrl (ws/sendAuthNum),
     * LoginUrl (ws/authMobile) and dunOneClickLogin.
     */
    val userLogout :String


    //获取位置
    val findCarLocationByWaybillNum:String //根据运单号获取车辆的实时位置

    /**
     * findCarLocation uses shipperWaybill, while findCarLocationByWaybillNum, findWaybillPickU and
     * findWaybillLocus use loop; findWaybillPickU resolves to loop/findWaybillPickUp.
     */
    val findCarLocation:String//根据运单ID获取车辆的实时位置
    val findWaybillPickU:String//提货位置
    val findWaybillLocus :String//查询轨迹
    /**
     * queryTransfer, findPlatformInfo and findCustomerByUserId share payCustomer;
     * getWalletPermissionsByPhone uses fileShipperConsignor.
     */
    val  queryTransfer :String//查询拨打转接服务是否开通
    val getWalletPermissionsByPhone :String//查询钱包权限


    val findPlatformInfo :String//查询平台信息

    //找货服务接口
    val getCustTranList :String//我要接单

    /**
     * postGrabOrders, publishSourcingCenter and getCustTranList sit under plan, next to the other
     * plan endpoints.
     */
    val postGrabOrders:String//抢单

    val  publishSourcingCenter:String

    /**
     * Any val declared above without an initializer must be assigned here exactly once, or the
     * object does not compile. Assignments run roughly alphabetically, capitalised names first,
     * not in declaration order, so find a property by name. dunOneClickLogin comes last because it
     * reads BaseUrl.
     */
    init {
        // Set first, because dunOneClickLogin at the end of this block reads it; it must stay
        // ahead of that line.
        BaseUrl = "https://app.freight.example/android"
        FindGoods = "https://app.freight.example/android/ws/fileDataDict/findDataDict"
        FindTypesGoods = "https://app.freight.example/android/ws/fileGoods/findGoods"
        GetCodeUrl = "https://app.freight.example/android/ws/sendAuthNum"
        LoginUrl = "https://app.freight.example/android/ws/authMobile"
        Token = ""
        USERR = "https://admin.freight.example/userService"
        userProFile = "https://app.freight.example/android/system/user/profile"
        WALLETCODE = "https://admin.freight.example"
        YINSI = "https://admin.freight.example/shipperPrivacy"
        active = "https://app.freight.example/android/ws/withdraw/active"
        applyForBill = "https://app.freight.example/android/ws/orderBillLog/applyForBill"
        bindCard = "https://app.freight.example/android/ws/bind/bindingCard"
        bindCheck = "https://app.freight.example/android/ws/bind/bindCheck"
        boundDeviceToken = "https://app.freight.example/android/ws/pushDeviceToekn/boundDeviceToken"
        cancelVieOrder = "https://app.freight.example/android/ws/traceVieOrder/cancelVieOrder"
        carList = "https://app.freight.example/android/ws/dispatch/findRipeCarPage"
        carTypeChoose = "https://app.freight.example/android/ws/cust/findLicenseCarType"
        catSizeChoose = "https://app.freight.example/android/ws/cust/findLicenseCarSize"
        checkOrderAnount = "https://app.freight.example/android/ws/orderSettle/checkOrderAmount"
        clickPlanCar = "https://app.freight.example/android/ws/dispatch/findPlanRipeCar"
        closePlan = "https://app.freight.example/android/ws/plan/closePlan"
        closeWayBill = "https://app.freight.example/android/ws/driverWaybill/closeWaybill"
        comPanyAuth = "https://app.freight.example/android/ws/cust/shipperCompanyAuth"
        confirGetBill = "https://app.freight.example/android/ws/orderConfirm/confirmOrderWaybill"
        consignorTakeBackPlan = "https://app.freight.example/android/ws/carriersConsignor/consignorTakeBackPlan"
        creatQrOrder = "https://app.freight.example/android/ws/plan/createQrCode"
        custFindFreezeList = "https://app.freight.example/android/ws/ordersettleapp/custFindFreezeList"
        custFindcount = "https://app.freight.example/android/ws/ordersettleapp/custFindcount"
        customerCheckList = "https://app.freight.example/android/ws/ordersettleapp/customerCheckList"
        customerCheckPay = "https://app.freight.example/android/ws/ordersettleapp/customerCheckPay"
        dePosit = "https://app.freight.example/android/ws/withdraw/deposit"
        dealMessageDetail = "https://app.freight.example/android/ws/pushMessageHistory/dealMessageDetail"
        dealMessageHistoryDetail = "https://app.freight.example/android/ws/pushMessageHistory/dealMessageHistoryDetail"
        deleteCarrierAddsShipper = "https://app.freight.example/android/ws/carriersConsignor/deleteShipperAddsCarrier"
        deleteAddr = "https://app.freight.example/android/ws/fileAddr/deleteAddr"
        deleteWay = "https://app.freight.example/android/ws/fileWay/deleteWay"
        ebterPriseAttesFinds = "https://app.freight.example/android/ws/cust/findShipperCardAuth"
        emailAuth = "https://app.freight.example/android/ws/cust/shipperCardAuthEmail"
        evaLuation = "https://app.freight.example/android/ws/evaluation/evaluation"
        finCode = "https://app.freight.example/android/ws/dispatch/findQrCode"
        finRipeOrder = "https://app.freight.example/android/ws/dispatch/findRipeSendOrder"
        finWay = "https://app.freight.example/android/ws/fileWay/findWay"
        findAddr = "https://app.freight.example/android/ws/fileAddr/findAddr"
        findApplyForBillhistory = "https://app.freight.example/android/ws/orderBillLog/findApplyForBillhistory"
        findCarLocation = "https://app.freight.example/android/ws/shipperWaybill/findCarLocation"
        findCarLocationByWaybillNum = "https://app.freight.example/android/ws/loop/findCarLocationByWaybillNum"
        findCard = "https://app.freight.example/android/ws/withdraw/findCard"
        findCarriersList = "https://app.freight.example/android/ws/carriersConsignor/findCarriersList"
        findCustomerByUserId = "https://app.freight.example/android/ws/payCustomer/findCustomerByUserId"
        findFeeCode = "https://app.freight.example/android/ws/settlement/findFeeCode"
        findFeeRules = "https://app.freight.example/android/ws/feeRuleNew/findFeeRules"
        findInvoiceByCustId = "https://app.freight.example/android/ws/fileInvoice/findInvoiceByCustId"
        findMessageDeatils = "https://app.freight.example/android/ws/pushMessageHistory/findMessageHistoryDetail"
        findMessageHistory = "https://app.freight.example/android/ws/pushMessageHistory/findMessageHistory"
        findMonthDetail = "https://app.freight.example/android/ws/query/detail"
        findOfferOrder = "https://app.freight.example/android/ws/traceVieOrder/findOfferedOrder"
        findOrderSettleListCustomer = "https://app.freight.example/android/ws/ordersettleapp/findOrderSettleListCustomer"
        findPassWord = "https://app.freight.example/android/ws/paycipher/messagesz"
        findPlan = "https://app.freight.example/android/ws/plan/findPlan"
        findPlanByPlanId = "https://app.freight.example/android/ws/plan/findPlanByPlanId"
        findPlanDriverCar = "https://app.freight.example/android/ws/dispatch/findPlanDriverCar"
        findPlanType = "https://app.freight.example/android/ws/plan/findPlanByType"
        findPlatformInfo = "https://app.freight.example/android/ws/payCustomer/findPlatformInfo"
        findPriceStrategy = "https://app.freight.example/android/ws/priceStrategy/findPriceStrategy"
        findPriceStrategyById = "https://app.freight.example/android/ws/priceStrategy/findPriceStrategyById"
        findSelectorCarCookList = "https://app.freight.example/android/ws/dispatch/findRipeCarCondition"
        findSelectorList = "https://app.freight.example/android/ws/dispatch/findRipeCar"
        findShipperAddsCarrier = "https://app.freight.example/android/ws/carriersConsignor/findShipperAddsCarrier"
        findShipperCardAuthOne = "https://app.freight.example/android/ws/cust/findShipperCardAuthOne"
        findSingOrderDetails = "https://app.freight.example/android/ws/orderConfirm/findSingInOrderDetails"
        findTissueByCustId = "https://app.freight.example/android/ws/fileTissue/findTissueByCustId"
        findWayBill = "https://app.freight.example/android/ws/shipperWaybill/findWaybillByType"
        findWayBillDetails = "https://app.freight.example/android/ws/shipperWaybill/findWaybillDetail"
        findWaybillByBatch = "https://app.freight.example/android/ws/orderBillLog/findWaybillByBatch"
        findWaybillLocus = "https://app.freight.example/android/ws/loop/findWaybillLocus"
        findWaybillPickU = "https://app.freight.example/android/ws/loop/findWaybillPickUp"
        findWaybillScreeningList = "https://app.freight.example/android/ws/orderBillLog/findWaybillScreeningPage"
        getCustTranList = "https://app.freight.example/android/ws/plan/getCustTranList"
        getWalletPermissionsByPhone = "https://app.freight.example/android/ws/fileShipperConsignor/getWalletPermissionsByPhone"
        insertEvalutaion = "https://app.freight.example/android/ws/evaluation/insetEvaluation"
        manageEvaLuation = "https://app.freight.example/android/ws/evaluation/manageEvaluation"
        newFindPlan = "https://app.freight.example/android/ws/plan/newFindPlan"
        newonSavePlan = "https://app.freight.example/android/ws/plan/newSavePlan"
        onSavePlan = "https://app.freight.example/android/ws/plan/savePlan"
        openBillFind = "https://app.freight.example/android/ws/orderBillLog/openBillFind"
        ownerIdCard = "https://app.freight.example/android/ws/cust/shipperCardAuth"
        pendingPlanModification = "https://app.freight.example/android/ws/plan/pendingPlanModification"
        planDetails = "https://app.freight.example/android/ws/plan/findPlanDetails"
        pleaseBack = "https://app.freight.example/android/ws/orderDefaultLog/capplyOrderDefault"
        postGrabOrders = "https://app.freight.example/android/ws/plan/postGrabOrders"
        publishSourcingCenter = "https://app.freight.example/android/ws/plan/publishSourcingCenter"
        queryBankCard = "https://app.freight.example/android/ws/bind/queryBankCard"
        queryCompanyBindCard = "https://app.freight.example/android/ws/withdraw/queryBindCard"
        queryPassWord = "https://app.freight.example/android/ws/paycipher/queryPassword"
        queryPayDetails = "https://app.freight.example/android/ws/query/details"
        queryTransfer = "https://app.freight.example/android/ws/payCustomer/queryTransfer"
        queryVersionControl = "https://app.freight.example/android/ws/versionControl/queryVersionControl"
        queryWithDrad = "https://app.freight.example/android/ws/state/queryWithdraw"
        saveAddr = "https://app.freight.example/android/ws/fileAddr/saveAddr"
        saveImg = "https://app.freight.example/android/ws/operation/saveImg"
        saveOpinion = "https://app.freight.example/android/ws/operation/saveOpinion"
        saveOrUpdateInvoice = "https://app.freight.example/android/ws/fileInvoice/saveOrUpdateInvoice"
        saveSendBill = "https://app.freight.example/android/ws/shipperWaybill/saveWaybill"
        saveShipperAddsCarrier = "https://app.freight.example/android/ws/carriersConsignor/saveShipperAddsCarrier"
        saveWay = "https://app.freight.example/android/ws/fileWay/saveWay"
        saveWayBill = "https://app.freight.example/android/ws/shipperWaybill/saveWaybill"
        saveWithReason = "https://app.freight.example/android/ws/state/saveWithdraw"
        sendCodeEmail = "https://app.freight.example/android/ws/cust/sendEmailCode"
        sendOrder = "https://app.freight.example/android/ws/traceVieOrder/sendOrder"
        setPassWord = "https://app.freight.example/android/ws/paycipher/message"
        setTop = "https://app.freight.example/android/ws/plan/topPlan"
        settleQueryConditions = "https://app.freight.example/android/ws/orderBillLog/settleQueryConditions"
        strategyDeliverGoods = "https://app.freight.example/android/ws/priceStrategy/strategyDeliverGoods"
        toZjPay = "https://app.freight.example/android/ws/pay/toZjPay"
        upDatePassWord = "https://app.freight.example/android/ws/paycipher/messages"
        upDateSendCode = "https://app.freight.example/android/ws/paycipher/sendmassage"
        updataStatus = "https://app.freight.example/android/ws/fileAddr/updateAddrStatus"
        updateAddr = "https://app.freight.example/android/ws/fileAddr/updateAddr"
        updateCommonStatus = "https://app.freight.example/android/ws/fileWay/updateCommonStatus"
        updateCustCarriersConsignor = "https://app.freight.example/android/ws/carriersConsignor/updateCustCarriersConsignor"
        updateOrderWayBillNum = "https://app.freight.example/android/ws/orderConfirm/updateOrderWaybillReceipts"
        updateStatus = "https://app.freight.example/android/ws/orderBillLog/updateStatus"
        usdateAlways = "https://app.freight.example/android/ws/fileWay/updateStatus"
        userLogout = "https://app.freight.example/android/ws/logout"
        vaLidity = "https://app.freight.example/android/ws/bind/validity"
        waybillQueryConditions = "https://app.freight.example/android/ws/shipperWaybill/waybillQueryConditions"
        // Last plain literal; the dunOneClickLogin line after it is the only value built by a
        // string template from BaseUrl.
        withBindCard = "https://app.freight.example/android/ws/withdraw/bindCard"
        //一键登录
        dunOneClickLogin = "$BaseUrl/ws/oneClickLogin"
    }


}
