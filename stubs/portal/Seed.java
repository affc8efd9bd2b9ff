/*
 * The portal stand-in's data (see PortalServer): two accounts, their classes, members, messages and
 * profiles. Posts and profile uploads change it for as long as the stand-in runs.
 */
package portal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Seed {
    /** Indexes into a profile, whose 20 fields are in the order UserProfile.parse reads them. */
    static final int REAL_NAME = 0, GENDER = 1, EMAIL = 2, MOBILE = 3;

    static class Account {
        final String uid, password;
        final int type, vip;
        final List<String> classIds;
        final String[] profile;

        Account(String uid, String password, int type, int vip, List<String> classIds, String... profile) {
            this.uid = uid;
            this.password = password;
            this.type = type;
            this.vip = vip;
            this.classIds = classIds;
            this.profile = profile;
        }
    }

    static class Message {
        final String id, posterId, date, author, text;

        Message(String id, String posterId, String date, String author, String text) {
            this.id = id;
            this.posterId = posterId;
            this.date = date;
            this.author = author;
            this.text = text;
        }
    }

    static class SchoolClass {
        final String name;
        final List<String[]> members = new ArrayList<>();
        /** Newest first. */
        final List<Message> messages = new ArrayList<>();

        SchoolClass(String name) {
            this.name = name;
        }
    }

    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, SchoolClass> classes = new HashMap<>();

    Seed() {
        // The login form's defaults, first login kind.
        accounts.put("cdxxx", new Account("cdxxx", "123456", 1, 0, Arrays.asList("c1", "c2"),
                "陈东", "1", "cdxxx@mail.example", "13800000010", "1980", "5", "12", "6", "9", "3", "1",
                "星光软件公司", "北京市海淀区中关村大街1号", "北京市朝阳区望京小区3号楼", "100080",
                "010-62000000", "http://home.example/cdxxx", "100001", "cdxxx@msn.example", "喜欢踢足球"));
        accounts.put("lili", new Account("lili", "abcdef", 2, 1, Arrays.asList("c3"),
                "李丽", "0", "lili@mail.example", "13900000020", "1982", "11", "3", "7", "12", "4", "31",
                "杭州人民医院", "杭州市上城区解放路5号", "杭州市西湖区文三路8号", "310000",
                "0571-87000000", "", "200002", "", "医生"));

        SchoolClass c1 = new SchoolClass("万岁高三2");
        c1.members.add(new String[] {"zhangsan@mail.example", "张三", "13800000001"});
        c1.members.add(new String[] {"lisi@mail.example", "李四", "13800000002"});
        c1.members.add(new String[] {"cdxxx@mail.example", "陈东", "13800000010"});
        String[][] board = {
            {"2004-03-07", "张三", "周末一起打球吧"},
            {"2004-03-06", "李四", "同学会定在五月"},
            {"2004-03-05", "陈东", "大家好久不见"},
            {"2004-03-04", "张三", "照片已上传到相册"},
            {"2004-03-03", "李四", "谁有王老师的电话"},
            {"2004-03-02", "陈东", "新年快乐"},
            {"2004-03-01", "张三", "班级留言板开通了"},
        };
        for (int i = 0; i < board.length; i++) {
            c1.messages.add(new Message("m" + (7 - i), "u" + i, board[i][0], board[i][1], board[i][2]));
        }
        classes.put("c1", c1);

        SchoolClass c2 = new SchoolClass("实验初中3");
        c2.members.add(new String[] {"wangwu@mail.example", "王五", "13800000003"});
        c2.members.add(new String[] {"zhaoliu@mail.example", "赵六", "13800000004"});
        c2.members.add(new String[] {"cdxxx@mail.example", "陈东", "13800000010"});
        c2.messages.add(new Message("m21", "u5", "2004-02-01", "王五", "初中同学在这里"));
        classes.put("c2", c2);

        SchoolClass c3 = new SchoolClass("医学院5班");
        c3.members.add(new String[] {"sunqi@mail.example", "孙七", "13800000005"});
        c3.members.add(new String[] {"zhouba@mail.example", "周八", "13800000006"});
        c3.members.add(new String[] {"lili@mail.example", "李丽", "13900000020"});
        c3.messages.add(new Message("m31", "u7", "2004-01-15", "孙七", "实习顺利"));
        classes.put("c3", c3);
    }
}
