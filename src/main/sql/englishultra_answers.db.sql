-- Answers: each row is a set of alternatives; every word of every table becomes a gap where a text holds it.
CREATE TABLE [answers] ([answer_01] TEXT NOT NULL, [answer_02] TEXT NOT NULL, [answer_03] TEXT, [answer_04] TEXT, [answer_05] TEXT);
INSERT INTO [answers] VALUES ('is', 'are', 'am', NULL, NULL);
INSERT INTO [answers] VALUES ('was', 'were', NULL, NULL, NULL);
INSERT INTO [answers] VALUES ('go', 'goes', 'went', 'gone', NULL);
INSERT INTO [answers] VALUES ('have', 'has', 'had', NULL, NULL);
INSERT INTO [answers] VALUES ('on', 'in', 'at', 'under', 'by');
