-- The event log that UDPSismonServer inserts into; safe to run again on a database that has it.
create sequence if not exists s_t_elog;

create table if not exists t_elog (
	elog_id number(19) primary key,
	sev_id number(3) not null,
	elog_tstamp date not null,
	elog_sourceip varchar2(255),
	elog_sourcename varchar2(19),
	elog_category varchar2(10),
	elog_message varchar2(500)
);
