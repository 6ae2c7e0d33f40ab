-- The tables of the upgrade services, with the columns that their SQL names.
CREATE TABLE t_tcetr_manufacture_draft (
    fid bigint PRIMARY KEY,
    fdatasource varchar,
    fexportbasedata bigint,
    fdlckhwzmmh varchar
);

CREATE TABLE t_tcetr_manufacture_entry (
    fentryid bigint PRIMARY KEY,
    fid bigint NOT NULL,
    fexportbase bigint,
    fdlckhwzmmh1 varchar
);

CREATE TABLE t_tcetr_drawback_in_det (
    fid bigint PRIMARY KEY,
    frowno integer,
    fbillno varchar,
    ftaxtype varchar,
    fvoucherno varchar,
    fvouchertype varchar,
    fnsrsbh varchar,
    finvoicedate timestamp,
    fgoodsnoid bigint,
    fgoodsname varchar,
    funitid bigint,
    famount numeric,
    fjsje numeric,
    ftaxrate numeric,
    frebaterate numeric,
    frebateamount numeric,
    fremark varchar,
    fsbbid bigint,
    fewblxh varchar,
    fzzsunit varchar
);

CREATE TABLE t_tcetr_drawback_out_det (
    fid bigint PRIMARY KEY,
    frowno integer,
    fbillno varchar,
    finvoiceno varchar,
    fcustomsno varchar,
    fcertificateno varchar,
    fexportdate timestamp,
    fgoodsnoid bigint,
    fgoodsname varchar,
    funitid bigint,
    fexportamount numeric,
    ffobusd numeric,
    fdeclaregoodsid bigint,
    fbusinesstypeid bigint,
    fremark varchar,
    fsbbid bigint,
    fewblxh varchar
);

CREATE TABLE t_tcetr_wmqy_in_detail (
    fid bigint NOT NULL,
    fentryid bigint PRIMARY KEY,
    fseq integer,
    frowno integer,
    fbillno varchar,
    ftaxtype varchar,
    fvoucherno varchar,
    fvouchertype varchar,
    fnsrsbh varchar,
    finvoicedate timestamp,
    fgoodsnoid bigint,
    fgoodsname varchar,
    funitid bigint,
    famount numeric,
    fjsje numeric,
    ftaxrate numeric,
    frebaterate numeric,
    frebateamount numeric,
    fremark varchar,
    fsbbid bigint,
    fewblxh varchar,
    fzzsunit varchar
);

CREATE TABLE t_tcetr_wmqy_out_detail (
    fid bigint NOT NULL,
    fentryid bigint PRIMARY KEY,
    fseq integer,
    frowno integer,
    fbillno varchar,
    finvoiceno varchar,
    fcustomsno varchar,
    fcertificateno varchar,
    fexportdate timestamp,
    fgoodsnoid bigint,
    fgoodsname varchar,
    funitid bigint,
    fexportamount numeric,
    ffobusd numeric,
    fdeclaregoodsid bigint,
    fbusinesstypeid bigint,
    fremark varchar,
    fsbbid bigint,
    fewblxh varchar
);
