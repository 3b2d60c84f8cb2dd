// Stand-in for the XM log SDK's activity-log record (com.xm.xmlog.bean.XMActivityBean) and its Builder.
package com.xm.xmlog.bean;

public class XMActivityBean {
    public String actentryid, entrytype, actid, subactid, materialid, type;

    @Override
    public String toString() {
        return "XMActivityBean{actentryid=" + actentryid + ", entrytype=" + entrytype + ", actid=" + actid
                + ", subactid=" + subactid + ", materialid=" + materialid + ", type=" + type + "}";
    }

    public static class Builder {
        private final XMActivityBean bean = new XMActivityBean();

        public Builder setActentryid(String v) { bean.actentryid = v; return this; }
        public Builder setEntrytype(String v) { bean.entrytype = v; return this; }
        public Builder setActid(String v) { bean.actid = v; return this; }
        public Builder setSubactid(String v) { bean.subactid = v; return this; }
        public Builder setMaterialid(String v) { bean.materialid = v; return this; }
        public Builder setType(String v) { bean.type = v; return this; }
        public XMActivityBean build() { return bean; }
    }
}
