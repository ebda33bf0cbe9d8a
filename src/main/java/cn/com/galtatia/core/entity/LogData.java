/*
 * Mutable holder for one change record: the table and primary key affected, a reason, the before
 * and after data as strings, the ID of the updating user and an sn value. Values go in through the
 * seven-argument constructor or the setters, and the getters return them unchanged.
 */
package cn.com.galtatia.core.entity;

public class 	LogData {

	String tableName;
	/**
	 * Typed as Object so a key of any type can be held.
	 */
	Object pkVal;
	String reason;
	String oldData;
	String newData;
	Long updateUID;
	String sn;
	
	public String getTableName() {
		return tableName;
	}
	
	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public Object getPkVal() {
		return pkVal;
	}
	public void setPkVal(Object pkVal) {
		this.pkVal = pkVal;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getOldData() {
		return oldData;
	}
	public void setOldData(String oldData) {
		this.oldData = oldData;
	}
	public String getNewData() {
		return newData;
	}
	public void setNewData(String newData) {
		this.newData = newData;
	}
	public Long getUpdateUID() {
		return updateUID;
	}
	public void setUpdateUID(Long updateUID) {
		this.updateUID = updateUID;
	}
	/**
	 * Assigns every field straight from its argument with no checks, so a null argument leaves
	 * that field null.
	 */
	public LogData(String tableName, Object pkVal, String reason, String oldData, String newData, Long updateUID,String sn) {
		super();
		this.tableName = tableName;
		this.pkVal = pkVal;
		this.reason = reason;
		this.oldData = oldData;
		this.newData = newData;
		this.updateUID = updateUID;
		this.sn = sn;
	}
	
	
	
}
