-- Test results (written by the app): one row per category, group and text; data1..data4 hold the JSON of a started test.
CREATE TABLE [bazatestsstat] ([cat1] TEXT, [cat2] TEXT, [cat3] TEXT, [da] INTEGER, [net] INTEGER, [procent] INTEGER, [all] INTEGER, [data1] TEXT, [data2] TEXT, [data3] TEXT, [data4] TEXT);
