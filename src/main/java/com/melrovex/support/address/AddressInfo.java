/*
 * Plain data holder for one user's shipping address, with public fields read and written directly;
 * it has no methods, so any checks fall to callers.
 */
package com.melrovex.support.address;

public class AddressInfo {
	
	//地址Id
	public long id = 0;
    //用户标识
	public String userId = null;
	//收件人姓名
    public String consigneeName = null;
    //收件人详细地址
    public String consigneeAddress = null;
    //邮编
    public String consigneePostcode = null;
    //收件人联系电话
    public String consigneeTel = null;
    //是否默认地址
    public boolean defaultFlag = false;
    //创建时间
    public String createTime = null;
    //最后修改时间
    public String modifyTime = null;
    //收件人省份
    public String consigneeProvince = null;

}
