-- The host platform's role permission table, in the plainest form that the permission stand-in needs.
CREATE TABLE t_perm_roleperm (
    froleid varchar NOT NULL,
    fentitynum varchar NOT NULL,
    fpermitemid varchar NOT NULL
);
