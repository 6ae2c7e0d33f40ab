-- The tables of the upgrade services, with the columns that their SQL names.
CREATE TABLE t_tcetr_manufacture_draft (
    fid bigint PRIMARY KEY,
    fdatasource varchar(20),
    fexportbasedata bigint,
    fdlckhwzmmh varchar(100)
);

CREATE TABLE t_tcetr_manufacture_entry (
    fentryid bigint PRIMARY KEY,
    fid bigint NOT NULL,
    fexportbase bigint,
    fdlckhwzmmh1 varchar(100)
);

CREATE TABLE t_tcetr_drawback_in_det (
    fid bigint PRIMARY KEY,
    frowno integer,
    fbillno varchar(100),
    ftaxtype varchar(20),
    fvoucherno varchar(100),
    fvouchertype varchar(20),
    fnsrsbh varchar(50),
    finvoicedate timestamp,
    fgoodsnoid bigint,
    fgoodsname varchar(255),
    funitid bigint,
    famount numeric(23,10),
    fjsje numeric(23,10),
    ftaxrate numeric(23,10),
    frebaterate numeric(23,10),
    frebateamount numeric(23,10),
    fremark varchar(255),
    fsbbid bigint,
    fewblxh varchar(50),
    fzzsunit varchar(50)
);

CREATE TABLE t_tcetr_drawback_out_det (
    fid bigint PRIMARY KEY,
    frowno integer,
    fbillno varchar(100),
    finvoiceno varchar(100),
    fcustomsno varchar(100),
    fcertificateno varchar(100),
    fexportdate timestamp,
    fgoodsnoid bigint,
    fgoodsname varchar(255),
    funitid bigint,
    fexportamount numeric(23,10),
    ffobusd numeric(23,10),
    fdeclaregoodsid bigint,
    fbusinesstypeid bigint,
    fremark varchar(255),
    fsbbid bigint,
    fewblxh varchar(50)
);

CREATE TABLE t_tcetr_wmqy_in_detail (
    fid bigint NOT NULL,
    fentryid bigint PRIMARY KEY,
    fseq integer,
    frowno integer,
    fbillno varchar(100),
    ftaxtype varchar(20),
    fvoucherno varchar(100),
    fvouchertype varchar(20),
    fnsrsbh varchar(50),
    finvoicedate timestamp,
    fgoodsnoid bigint,
    fgoodsname varchar(255),
    funitid bigint,
    famount numeric(23,10),
    fjsje numeric(23,10),
    ftaxrate numeric(23,10),
    frebaterate numeric(23,10),
    frebateamount numeric(23,10),
    fremark varchar(255),
    fsbbid bigint,
    fewblxh varchar(50),
    fzzsunit varchar(50)
);

CREATE TABLE t_tcetr_wmqy_out_detail (
    fid bigint NOT NULL,
    fentryid bigint PRIMARY KEY,
    fseq integer,
    frowno integer,
    fbillno varchar(100),
    finvoiceno varchar(100),
    fcustomsno varchar(100),
    fcertificateno varchar(100),
    fexportdate timestamp,
    fgoodsnoid bigint,
    fgoodsname varchar(255),
    funitid bigint,
    fexportamount numeric(23,10),
    ffobusd numeric(23,10),
    fdeclaregoodsid bigint,
    fbusinesstypeid bigint,
    fremark varchar(255),
    fsbbid bigint,
    fewblxh varchar(50)
);
