-- The host platform's role permission table, in the plainest form that the permission stand-in needs.
CREATE TABLE t_perm_roleperm (
    froleid varchar(36) NOT NULL,
    fentitynum varchar(100) NOT NULL,
    fpermitemid varchar(36) NOT NULL
);
