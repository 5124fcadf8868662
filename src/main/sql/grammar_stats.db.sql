-- Grammar statistics, written by the app: the results of the exercises and the status of each
-- page (checktable 0 new, 1 seen, 2 done).
CREATE TABLE [grammar_stats] (keylang TEXT, type TEXT, base TEXT, tablename TEXT, link TEXT, da INTEGER, net INTEGER, procent INTEGER);
CREATE TABLE [grammar_check] (keylang TEXT, base TEXT, truelink TEXT, checktable INTEGER);
